/*
 * Edits a travel note made of a cover image, a title and a vertical list of rows, each holding
 * text and an image, then hands the assembled WriteWordBean to EditLabelActivity to save or
 * publish. initData fills mDataList from a TravelsDetailBean passed in the intent, or with one
 * empty row, and in both cases adds a trailing empty row. A row click records index and isAdd,
 * then opens the text editor (request 101) or the image picker (100). The cover comes from the
 * photo dialog (188) or a camera intent (2). onActivityResult writes each result into the row at
 * index or into writeWordBean, so a row click must come before any 101 or 100 result.
 */
package com.tortelin.yoyo.ui.travels;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.adapter.WriteWrodAdatper;
import com.tortelin.yoyo.bean.TravelsDetailBean;
import com.tortelin.yoyo.bean.WriteWordBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.SelectPhotoDialog;
import com.tortelin.yoyo.util.AndroidBug5497Workaround;
import com.tortelin.yoyo.view.PictureHelper;
import com.fennoto.common.base.BaseFluxActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游记编辑
 */
public class EditTravelActivity extends BaseFluxActivity {
    @BindView(R.id.img_cover)
    ImageView mIvCover;
    @BindView(R.id.img_add)
    ImageView mIvAdd;
    @BindView(R.id.add_text)
    TextView mIvAddText;
    @BindView(R.id.rl_add)
    RelativeLayout mRlAdd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.et_title)
    EditText mEtTitle;
    @BindView(R.id.relat_back)
    RelativeLayout mIvBack;
    @BindView(R.id.linear_publish)
    LinearLayout linearPublish;
    @BindView(R.id.linear_save)
    LinearLayout linearSave;


    /**
     * Note being built. The cover URL and oid are stored here as soon as they are known, while the
     * title and rows are copied in only when jumpLabel runs.
     */
    private WriteWordBean writeWordBean = new WriteWordBean();
    /**
     * Rows shown by the adapter, which is built over this same list. The last entry serves as the
     * blank row that new content is typed into.
     */
    private List<WriteWordBean.ListBean> mDataList;
    private WriteWrodAdatper writeWrodAdatper;
    /**
     * Position of the most recently clicked row. Text results (101) and image results (100) are
     * written to this position.
     */
    private int index = 0;
    /**
     * True when the clicked row was the last one, so initDataList appends a new blank row once
     * that row gets content. With 3 rows, clicking position 2 sets it and clicking position 1
     * clears it.
     */
    private boolean isAdd = false;
    private File mImagFile;
    /**
     * File URI given to the camera intent in selectAlbum and read back when request 2 returns.
     */
    private Uri takePhotoUri;
    /**
     * Created on the first ShowDialog call and reused after that.
     */
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Placeholder used for cover loads after a pick. It is built after the first cover load in
     * initData, so that load runs without it.
     */
    private RequestOptions requestOptions;
    /**
     * The existing note being edited, or null for a new note.
     */
    private TravelsDetailBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edittravel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(android.R.color.transparent));
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        mDataList = new ArrayList<>();
        // A "bean" extra means an existing note is being edited. Without it the editor starts
        // empty.
        bean = (TravelsDetailBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            // The note's cover supplies the image, oid and title. The add prompt is hidden and the
            // cover container shown, just as after picking a cover.
            TravelsDetailBean.NoteViewBean cover = bean.getNoteView();
            Glide.with(this)
                    .load(cover.getPreviewUrl())
                    .into(mIvCover);
            mIvAdd.setVisibility(View.GONE);
            mIvAddText.setVisibility(View.GONE);
            mRlAdd.setVisibility(View.VISIBLE);
            // Storing the cover URL here lets jumpLabel pass its cover check without a new cover
            // being picked.
            writeWordBean.setPreviewUrl(cover.getPreviewUrl());
            writeWordBean.setOid(cover.getOid());
            mEtTitle.setText(cover.getTitle());
            List<TravelsDetailBean.RecordsBean> data = bean.getRecords();

            // Each record becomes a row with its image, content and oid (as a string), with the
            // add flag off.
            for (int i = 0; i < data.size(); i++) {
                WriteWordBean.ListBean listBean = new WriteWordBean.ListBean();
                listBean.setImgUrl(data.get(i).getImgUrl());
                listBean.setOid(String.valueOf(data.get(i).getOid()));
                listBean.setContent(data.get(i).getContent());
                listBean.setAdd(false);
                mDataList.add(listBean);
            }
            // Trailing blank row after the records, so 2 records give 3 rows.
            WriteWordBean.ListBean listBean = new WriteWordBean.ListBean();
            listBean.setAdd(false);
            mDataList.add(listBean);
        } else {
            WriteWordBean.ListBean listBean = new WriteWordBean.ListBean();
            listBean.setAdd(false);
            mDataList.add(listBean);
        }
        // The adapter is built over the list only after the list has been filled.
        initRecyclerView();

        requestOptions = new RequestOptions().placeholder(R.mipmap.img_me_defult);


    }

    /**
     * 添加更新数据
     */
    private void initDataList() {
        // Appends a blank row only when the edited row was the last one, then passes the whole
        // list to the adapter with setNewData. With [A, blank], typing "B" into the blank row
        // gives [A, B, blank].
        if (isAdd) {
            WriteWordBean.ListBean listBean = new WriteWordBean.ListBean();
            listBean.setAdd(false);
            listBean.setImgUrl("");
            listBean.setContent("");
            listBean.setOid("");
            mDataList.add(listBean);
        }
        writeWrodAdatper.setNewData(mDataList);
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        writeWrodAdatper = new WriteWrodAdatper(R.layout.item_writeword, mDataList);
        mRecyclerView.setAdapter(writeWrodAdatper);
        // Turns off the RecyclerView's own nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        writeWrodAdatper.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click first stores the position and whether it is the last row,
                // because the result handlers read both later.
                index = position;
                // With 4 rows, only position 3 makes this true.
                if ((index + 1) == mDataList.size()) {
                    isAdd = true;
                } else {
                    isAdd = false;
                }
                switch (view.getId()) {
                    // The text area and the edit button both open EditWrodActivity with the row's
                    // current text. The reply returns as request 101.
                    case R.id.tv_edit:
                    case R.id.ll_wrod:
                        Intent intent = new Intent(EditTravelActivity.this, EditWrodActivity.class);
                        intent.putExtra("str", mDataList.get(position).getContent());
                        startActivityForResult(intent, 101);
                        break;
                    // Single-image gallery pick with compression. The reply returns as request 100
                    // and fills this row's image.
                    case R.id.ll_photo:
                        PictureSelector.create(EditTravelActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(false)
                                .previewImage(true)
                                .circleDimmedLayer(true)
                                .selectionMode(PictureConfig.SINGLE)
                                .compress(true)
                                .cropCompressQuality(30)
                                .forResult(100);
                        break;
                    case R.id.iv_add:
                        // Marks the row and redraws. How a marked row looks is decided by the
                        // adapter.
                        mDataList.get(position).setAdd(true);
                        writeWrodAdatper.notifyDataSetChanged();
                        break;
                    case R.id.iv_delete:
                        // Delete replaces the row with a fresh empty bean instead of removing it,
                        // so the row count and the positions of later rows stay the same.
                        WriteWordBean.ListBean listBean = new WriteWordBean.ListBean();
                        listBean.setAdd(false);
                        mDataList.set(position, listBean);
                        writeWrodAdatper.replaceData(mDataList);
                        break;
                }
            }
        });
    }

    @Override
    public void setListener() {
        mIvBack.setOnClickListener(v -> finish());
        mIvAdd.setOnClickListener(v -> ShowDialog());
        mRlAdd.setOnClickListener(v -> ShowDialog());
        // Publish passes type "1" and save passes "0". Both go through the same jumpLabel checks.
        linearPublish.setOnClickListener(v -> jumpLabel("1"));
        linearSave.setOnClickListener(v -> jumpLabel("0"));
    }

    /**
     * Copies the rows and the trimmed title into writeWordBean, checks the cover URL and then the
     * title, and opens EditLabelActivity with the bean and the type. A failed check shows a toast
     * and stops, but the rows and title have already been set on the bean by then.
     */
    private void jumpLabel(String type) {
        if (writeWordBean == null) {
            showToast("请先完善信息");
            return;
        }
        // Sends the rows on without the trailing placeholder, which the editor keeps for the next
        // try. A list with a single row is sent as it is.
        List<WriteWordBean.ListBean> rows = new ArrayList<>(mDataList);
        if (rows.size() > 1)
            rows.remove(rows.size() - 1);
        writeWordBean.setList(rows);
        writeWordBean.setTitle(mEtTitle.getText().toString().trim());
        // The cover is checked first, so when both the cover and the title are missing, only the
        // cover message appears.
        if (TextUtils.isEmpty(writeWordBean.getPreviewUrl())) {
            showToast("标题图片为空");
            return;
        }
        if (TextUtils.isEmpty(writeWordBean.getTitle())) {
            showToast("标题为空");
            return;
        }
        Intent intent = new Intent(EditTravelActivity.this, EditLabelActivity.class);
        intent.putExtra("bean", writeWordBean);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The camera choice goes through checkPermission. The gallery choice uses request 188, the
     * same code the camera uses, so both end in the cover handler.
     */
    private void ShowDialog() {
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setOnSelectListener(fromCamera -> {
                if (fromCamera) {
                    checkPermission();
                } else {
                    PictureSelector.create(EditTravelActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .isCamera(false)
                            .previewImage(true)
                            .circleDimmedLayer(true)
                            .selectionMode(PictureConfig.SINGLE)
                            .compress(true)
                            .cropCompressQuality(30)
                            .forResult(188);
                }
            });
        }
        selectPhotoDialog.show();
    }

    /**
     * Both branches make the same request with code 100. The camera opens only when the storage
     * permission is already held.
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.
                    shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        } else {
            PictureSelector.create(EditTravelActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)
                    .cropCompressQuality(30)
                    .forResult(188);
        }
    }

    /**
     * 跳转相册照相
     */
    public void selectAlbum() {
        // Creates a timestamped file, passes its URI as the output extra and starts the intent
        // under request 2. The handler for request 2 reads the photo back through takePhotoUri.
        takePhotoUri = Uri.fromFile(creteImageFile());
        Intent intent = new Intent(String.valueOf(1));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
        startActivityForResult(intent, 2);
    }

    /**
     * 创建ｉｍｇ文件
     */
    public File creteImageFile() {
        // Returns a File named "<current millis>.JPEG" in the external storage root, or null when
        // external storage isn't mounted. Only the File object is made here; nothing is written to
        // disk.
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {         //判断sd卡是否存在
            File dir = new File(Environment.getExternalStorageDirectory() + "");
            if (!dir.exists()) {
                dir.mkdir();
            }
            file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".JPEG");

        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, which leaves index and isAdd as the click set
        // them.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 101:
                // Text returned by EditWrodActivity is written to the row at index. initDataList
                // then adds a blank row if the last row was edited with non-empty text.
                String str = data.getStringExtra("str");
                // Empty text clears the row's add flag and appends no placeholder. The content is
                // still overwritten with the empty value.
                if (TextUtils.isEmpty(str)) {
                    mDataList.get(index).setAdd(false);
                    isAdd = false;
                }
                mDataList.get(index).setContent(str);
                initDataList();
                break;
            case 188:
                // Only the first picked item is used. The cover is shown from its compressed path,
                // and that path becomes the preview URL checked by jumpLabel.
                LocalMedia coverMedia = PictureSelector.obtainMultipleResult(data).get(0);
                String photoPath = coverMedia.getCompressPath();
                Glide.with(this).load(photoPath).apply(requestOptions).into(mIvCover);
                File imgFile;
                if (!TextUtils.isEmpty(coverMedia.getCompressPath())) {
                    imgFile = new File(coverMedia.getCompressPath());
                } else {
                    imgFile = new File(photoPath);
                }
                mIvAdd.setVisibility(View.GONE);
                mIvAddText.setVisibility(View.GONE);
                mRlAdd.setVisibility(View.VISIBLE);

                writeWordBean.setPreviewUrl(photoPath);
                break;
            case 2: //图片
                // The photo itself is read back through takePhotoUri. The file created here is a
                // new, separate one.
                mImagFile = creteImageFile();
                // The content URI is turned into a file path, and that path is used both for
                // display and as the preview URL.
                String path = PictureHelper.getPath(this, takePhotoUri);
                Glide.with(this).load(path).apply(requestOptions).into(mIvCover);
                mIvAdd.setVisibility(View.GONE);
                mIvAddText.setVisibility(View.GONE);
                mRlAdd.setVisibility(View.VISIBLE);

                writeWordBean.setPreviewUrl(path);
                break;
            case 100: //字面图片
                // The compressed image path goes into the row at index. If that row was the last,
                // initDataList then appends a blank row.
                LocalMedia localMedia = PictureSelector.obtainMultipleResult(data).get(0);
                mDataList.get(index).setImgUrl(localMedia.getCompressPath());
                initDataList();
                break;
        }

    }

    @Override
    public boolean isBindEventBusHere() {
        // Opts this screen into event bus delivery, which refreshActivityall relies on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshActivityall(EventMessage message) {
        // Only OPENWRITE closes this screen. Any other event type is ignored.
        if (message.getType().equals(EventType.OPENWRITE)) {
            finish();
        }
    }
}
