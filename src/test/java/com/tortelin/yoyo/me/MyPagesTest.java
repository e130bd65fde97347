/*
 * Tests the me area's sub-screens: collections, messages, points, help, feedback, my activities
 * and settings. setUp starts the backend and logs in a new user with 0 points before each test.
 * Data for a screen is seeded into Screens.state() before Me.open, because Me.open sets the screen
 * up and waits for its start requests. Checks compare Me.rows strings, toasts, started intents and
 * the user's records read back through Me.mine.
 */
package com.tortelin.yoyo.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.Screens;
import com.tortelin.yoyo.YoyoTestRunner;
import com.tortelin.yoyo.ui.fragment.magazine.ElectronicDetailActivity;
import com.tortelin.yoyo.ui.fragment.me.MyActivityActivity;
import com.tortelin.yoyo.ui.fragment.me.MyCollectActivity;
import com.tortelin.yoyo.ui.fragment.me.MyHelpActivity;
import com.tortelin.yoyo.ui.fragment.me.MyIntegralActivity;
import com.tortelin.yoyo.ui.fragment.me.MyMessageActivity;
import com.tortelin.yoyo.ui.fragment.me.MyOpinionActivity;
import com.tortelin.yoyo.ui.fragment.me.MySettingActivity;
import com.tortelin.yoyo.ui.fragment.me.MyVersionActivity;
import com.tortelin.yoyo.ui.main.Webview2Act;
import com.tortelin.yoyo.ui.main.WebviewAct;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J25 collections, J26 messages, J27 points, J28 help, J29 feedback, J30 my activities, J31 settings. */
@RunWith(YoyoTestRunner.class)
public class MyPagesTest {

    /**
     * Set anew in setUp for every test and used to seed and read that user's records.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        Screens.startBackend();
        user = Me.newUser("常客", 0);
        Screens.loginAs(Me.id(user));
    }

    /** Collected: the articles 900, 901 and the issue 900 of seed-me.json. */
    private ActivityController<MyCollectActivity> collections() throws Exception {
        // Order of adding: article 900, issue 900, then article 901.
        Me.collect(user, 1, 900);
        Me.collect(user, 2, 900);
        Me.collect(user, 1, 901);
        return Me.open(MyCollectActivity.class, null);
    }

    @Test
    public void collectionsListBothTabsAndOpenAnArticle() throws Exception {
        try (ActivityController<MyCollectActivity> controller = collections()) {
            MyCollectActivity screen = controller.get();
            RecyclerView articles = screen.findViewById(R.id.recyclerView);
            // The later-collected article 901 comes first, since row 1 opens oid=900 below.
            assertEquals("[一碗担担面, 宽窄巷子的一天]", Me.rows(articles, R.id.tv_title).toString());
            // Me.row lays the list out first, so the view holder for position 1 exists before the
            // tap.
            Me.row(articles, 1).performClick();
            assertTrue(Screens.next(screen, Webview2Act.class).getStringExtra("url").endsWith("oid=900"));
            // Switches to the magazine tab, whose list is recyclerView2.
            screen.findViewById(R.id.ll_right).performClick();
            Screens.settle(800);
            // Each row joins the title and the time with a space.
            assertEquals("[悠游·川西秘境 2019年第2期]", Me.rows(screen.findViewById(R.id.recyclerView2), R.id.tv_title, R.id.tv_time).toString());
        }
    }

    @Test
    public void aCollectedMagazineOpensItsIssueAndIsRemoved() throws Exception {
        try (ActivityController<MyCollectActivity> controller = collections()) {
            MyCollectActivity screen = controller.get();
            screen.findViewById(R.id.ll_right).performClick();
            Screens.settle(800);
            RecyclerView magazines = screen.findViewById(R.id.recyclerView2);
            // Tapping the issue row starts ElectronicDetailActivity with the issue's oid, 900.
            Me.row(magazines, 0).performClick();
            Screens.settle(800);
            assertEquals(900, Screens.next(screen, ElectronicDetailActivity.class).getIntExtra("oid", 0));
            // The delete icon asks for confirmation; answering 是 leaves the magazine list empty.
            Me.row(magazines, 0).findViewById(R.id.iv_delete).performClick();
            Screens.settle(800);
            Me.tapInDialog("是");
            Screens.settle(800);
            assertEquals(0, magazines.getAdapter().getItemCount());
        }
    }

    @Test
    public void answeringNoToUncollectKeepsTheCollection() throws Exception {
        try (ActivityController<MyCollectActivity> controller = collections()) {
            RecyclerView articles = controller.get().findViewById(R.id.recyclerView);
            Me.row(articles, 0).findViewById(R.id.iv_delete).performClick();
            Screens.settle(800);
            // Answering 否 must change nothing: all three collections stay in the backend and both
            // articles stay listed.
            Me.tapInDialog("否");
            Screens.settle(800);
            assertEquals(3, Me.mine("collections", user).size());
            assertEquals(2, articles.getAdapter().getItemCount());
        }
    }

    @Test
    public void messagesTapReadsAnUnreadOneAndSwipeDeletesOne() throws Exception {
        // Two messages are added with 1 as the second argument and one with 0. The first tab lists
        // the two with 1, newest first, and the one with 0 shows only in the other tab.
        Me.state().message(Me.id(user), 1, "已取消", "内容1");
        Me.state().message(Me.id(user), 1, "已支付", "内容2");
        Me.state().message(Me.id(user), 0, "已报名", "内容3");
        try (ActivityController<MyMessageActivity> controller = Me.open(MyMessageActivity.class, null)) {
            SwipeMenuRecyclerView system = controller.get().findViewById(R.id.recyclerView);
            assertEquals("[已支付 内容2, 已取消 内容1]", Me.rows(system, R.id.tv_title, R.id.tv_man).toString());
            // Row 1 is the first message added, and its status icon is visible before it is
            // tapped.
            assertEquals(View.VISIBLE, Me.row(system, 1).findViewById(R.id.iv_status).getVisibility());
            ((View) Me.row(system, 1).findViewById(R.id.tv_title).getParent()).performClick();
            Screens.settle(800);
            // Me.mine keeps the order of adding, so get(0) is the message just tapped; its state
            // is now 1.
            assertEquals(1, Me.mine("messages", user).get(0).get("state").getAsInt());
            // After the tap the row's status icon becomes INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, Me.row(system, 1).findViewById(R.id.iv_status).getVisibility());

            // Opens row 0's right-side swipe menu, which holds the 删除 button clicked below.
            system.smoothOpenRightMenu(0);
            Screens.pass(500);
            // drawing runs the menu's scroll to its end
            system.draw(new Canvas(Bitmap.createBitmap(480, 1000, Bitmap.Config.ARGB_8888)));
            ((View) Me.find(Me.row(system, 0), "删除").getParent()).performClick();
            Screens.settle(800);
            // Three messages minus the deleted one leaves two records, and the first tab now lists
            // only 已取消.
            assertEquals(2, Me.mine("messages", user).size());
            assertEquals("[已取消]", Me.rows(system, R.id.tv_title).toString());

            // Switches to the second tab, whose list is recyclerView2.
            controller.get().findViewById(R.id.tv_right).performClick();
            Screens.settle(800);
            assertEquals("[已报名]", Me.rows(controller.get().findViewById(R.id.recyclerView2), R.id.tv_title).toString());
        }
    }

    @Test
    public void pointsShowTheTotalAndWhatEarnedOrSpentThem() throws Exception {
        // +50 and −20 give the total of 30 asserted below.
        Me.state().points(Me.id(user), 50, "赠送");
        Me.state().points(Me.id(user), -20, "抵扣");
        try (ActivityController<MyIntegralActivity> controller = Me.open(MyIntegralActivity.class, null)) {
            assertEquals("30", Me.text(controller.get(), R.id.tv_integarl));
            // Newest entry first; earnings carry a "+" sign and spendings a "-" sign.
            assertEquals("[抵扣 -20, 赠送 +50]", Me.rows(controller.get().findViewById(R.id.recyclerView), R.id.textcotent, R.id.tv_count).toString());
        }
    }

    @Test
    public void helpItemsOpenAndCloseOnATap() throws Exception {
        try (ActivityController<MyHelpActivity> controller = Me.open(MyHelpActivity.class, null)) {
            RecyclerView list = controller.get().findViewById(R.id.recyclerView);
            assertEquals("[如何订阅杂志？, 如何报名活动？, 积分有什么用？]", Me.rows(list, R.id.tv_title).toString());
            // Tapping a row's title opens it; Me.rows shows "-" for each content view that is not
            // shown.
            Me.row(list, 2).findViewById(R.id.rl_title).performClick();
            assertEquals("[-, -, 报名活动时可以用积分抵扣部分费用。]", Me.rows(list, R.id.tv_content).toString());
            // A second tap on the same title closes it again, so every content is hidden.
            Me.row(list, 2).findViewById(R.id.rl_title).performClick();
            assertEquals("[-, -, -]", Me.rows(list, R.id.tv_content).toString());
        }
    }

    @Test
    public void feedbackChecksContentThenEmailAndStoresAFilledForm() throws Exception {
        try (ActivityController<MyOpinionActivity> controller = Me.open(MyOpinionActivity.class, null)) {
            MyOpinionActivity screen = controller.get();
            EditText content = screen.findViewById(R.id.et_cotent);
            EditText email = screen.findViewById(R.id.et_email);
            // Empty content is refused first, before the email is checked.
            screen.findViewById(R.id.bt_submit).performClick();
            assertEquals("内容为空!", ShadowToast.getTextOfLatestToast());
            content.setText(" 多些云南 ");
            // Whitespace alone counts as an empty email, and nothing is stored.
            email.setText("   ");
            screen.findViewById(R.id.bt_submit).performClick();
            Screens.settle(300);
            assertEquals("邮箱为空!", ShadowToast.getTextOfLatestToast());
            assertEquals(0, Me.mine("feedback", user).size());

            email.setText("me@example.com");
            screen.findViewById(R.id.bt_submit).performClick();
            Screens.settle(800);
            assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
            // A successful submit finishes the screen.
            assertTrue(screen.isFinishing());
            JsonObject stored = Me.mine("feedback", user).get(0);
            // The content was stored trimmed: " 多些云南 " became "多些云南".
            assertEquals("多些云南 me@example.com", stored.get("content").getAsString() + " " + stored.get("email").getAsString());
        }
    }

    @Test
    public void myActivitiesOfANewUserAreNone() throws Exception {
        try (ActivityController<MyActivityActivity> controller = Me.open(MyActivityActivity.class, null)) {
            // A new user has no activities, so the no-content image shows.
            assertEquals(View.VISIBLE, controller.get().findViewById(R.id.iv_nocontent).getVisibility());
        }
    }

    @Test
    public void settingsShowTheVersionAndOpenTheirPages() throws Exception {
        try (ActivityController<MySettingActivity> controller = Me.open(MySettingActivity.class, null)) {
            MySettingActivity screen = controller.get();
            // Read from the package manager, so the expected text follows whatever version the
            // build has.
            String version = screen.getPackageManager().getPackageInfo(screen.getPackageName(), 0).versionName;
            assertEquals("当前版本 " + version, Me.text(screen, R.id.tv_version));
            screen.findViewById(R.id.rl_version).performClick();
            Screens.next(screen, MyVersionActivity.class);
            // rows[i] and pages[i] go together: each tap starts WebviewAct with a url ending in
            // the matching page.
            int[] rows = {R.id.rl_privacy, R.id.rl_user_agreement, R.id.rl_about};
            String[] pages = {"protocol.html", "license.html", "integralInfo.html?oid=AboutUs"};
            for (int i = 0; i < rows.length; i++) {
                screen.findViewById(rows[i]).performClick();
                assertTrue(Screens.next(screen, WebviewAct.class).getStringExtra("url").endsWith(pages[i]));
            }
        }
    }
}
