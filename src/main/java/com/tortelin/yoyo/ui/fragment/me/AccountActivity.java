/*
 * Lets the user view and edit account details: avatar, nickname, sex and region. On start it
 * requests the user's details and fills three parallel region lists from a bundled district JSON
 * file. Store results come back through updateView, which fills the fields, confirms uploads and
 * confirms saves. A picked photo is uploaded at once and the returned URL replaces imgUrl, but the
 * profile only changes when save sends imgUrl, sex, nickname, province and city together. The
 * fields sex, imgUrl, province and city hold the pending values shared by the pickers, the loaded
 * details and the save handler.
 */
package com.tortelin.yoyo.ui.fragment.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.AddressBean;
import com.tortelin.yoyo.bean.UpdateFileBean;
import com.tortelin.yoyo.bean.UserDetailBean;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.tortelin.yoyo.ui.dialog.ChangeSexDialog;
import com.tortelin.yoyo.ui.dialog.SelectPhotoDialog;
import com.tortelin.yoyo.util.GetJsonDataUtil;
import com.tortelin.yoyo.util.RegUtils;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * Requests go out through actionsCreator() and their results come back to updateView. Each result
 * carries a tag naming the request, such as userdetail, updateuserdateil or fileuploadphoto.
 */
public class AccountActivity extends BaseFluxActivity<MeStore, MeAction> {
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_phone)
    TextView mEtPhone;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.bt_save)
    Button mBtnSave;
    @BindView(R.id.rl_area)
    RelativeLayout mRlArea;
    private SelectPhotoDialog selectPhotoDialog;
    private RequestOptions requestOptions;
    private ChangeSexDialog changeSexDialog;
    /**
     * Pending sex code, one of 0, 1 or 2 as mapped to labels below. It starts at 0 and is
     * overwritten by loaded details or by a pick in the dialog.
     */
    private int sex = 0;
    /**
     * Avatar URL sent on save. It is set from loaded details and replaced once an upload succeeds,
     * and it stays null until one of those happens.
     */
    private String imgUrl;
    /**
     * Region names set only by the picker callback. Loading details does not fill them, so a save
     * with no pick sends them as null.
     */
    private String province;
    private String city;
    private String area;


    /**
     * Message codes handled by mHandler.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    /**
     * Worker thread created by MSG_LOAD_DATA. The null check keeps a repeated message from
     * starting a second parse.
     */
    private Thread thread;
    /**
     * Set to true once MSG_LOAD_SUCCESS has been handled.
     */
    private boolean isLoaded = false;
    /**
     * Parallel lists indexed by province. options1Items[i] is the province name, options2Items[i]
     * holds its city names, and options3Items[i].get(c) holds the districts of city c.
     * initJsonData appends without clearing, so running it twice doubles every entry.
     */
    private List<String> options1Items = new ArrayList<>();
    private List<List<String>> options2Items = new ArrayList<>();
    private List<List<List<String>>> options3Items = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(() -> initJsonData());
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    // Posted by parseData when the JSON cannot be parsed.
                    showToast("Parse Failed");
                    break;

            }
        }
    };


    @Override
    public void initData(Bundle savedInstanceState) {
        // The placeholder is shown while any avatar load on this screen is pending.
        requestOptions = new RequestOptions()
                .placeholder(R.mipmap.img_me_defult);
        // This call is asynchronous; the reply arrives in updateView under the userdetail tag.
        actionsCreator().getUserDetail(this);
        // Runs the parse directly on the calling thread rather than through MSG_LOAD_DATA. The
        // lists are filled before initData returns.
        initJsonData();
    }

    @Override
    public void setListener() {
        mBtnSave.setOnClickListener(view -> {
            // Builds the update payload from the pending fields; only the nickname is read live
            // from its view. The two id keys go as empty strings, and area is not included.
            Map<String, Object> map = new HashMap<>();
            map.put("headImgUrl", imgUrl);
            map.put("sex", sex);
            map.put("nickName", mEtNickname.getText().toString());
            map.put("province", province);
            map.put("provinceId", "");
            map.put("city", city);
            map.put("cityId", "");
            // The reply arrives in updateView under the updateuserdateil tag.
            actionsCreator().updateUserDateil(this, map);
        });
        mRlHead.setOnClickListener(view -> {
            // The dialog is created and its listener attached only once, then reused on later
            // taps.
            if (selectPhotoDialog == null) {
                selectPhotoDialog = new SelectPhotoDialog(this);
                selectPhotoDialog.setOnSelectListener(isCamera -> {
                    if (isCamera) {
                        // Both branches use request code 188, which is the only code
                        // onActivityResult handles.
                        PictureSelector.create(this)
                                .openCamera(PictureMimeType.ofImage())
                                .forResult(188);

                    } else {
                        // Gallery mode allows a single selection with the camera entry hidden, so
                        // at most one item comes back.
                        PictureSelector.create(this)
                                .openGallery(PictureMimeType.ofImage())
                                .isCamera(false)
                                .previewImage(true)
                                .circleDimmedLayer(true)
                                .selectionMode(PictureConfig.SINGLE)
                                .forResult(188);
                    }

                });
            }
            selectPhotoDialog.show();
        });
        mIvBack.setOnClickListener(view -> finish());
        mRlSex.setOnClickListener(view -> {
            tipChangeSexDialog();
        });
        mRlArea.setOnClickListener(view -> {
            toSelectorAdress();
        });

    }

    /**
     * Creates the sex dialog on first use and shows it. A pick stores the code in sex and updates
     * the label; a code other than 0, 1 or 2 changes sex but leaves the old label.
     */
    private void tipChangeSexDialog() {
        if (changeSexDialog == null) {
            changeSexDialog = new ChangeSexDialog(this);
            changeSexDialog.setOnSelectListener(sex -> {
                // The lambda parameter is also named sex, so this.sex is needed to reach the
                // field.
                this.sex = sex;
                if (this.sex == 0) {
                    mTvSex.setText("保密");
                }
                if (this.sex == 1) {
                    mTvSex.setText("男");
                }
                if (this.sex == 2) {
                    mTvSex.setText("女");
                }

            });
        }
        changeSexDialog.show();
    }

    /**
     * Acts only on RESULT_OK with request code 188: it previews the first picked image, then
     * uploads it. Cancelled results and other codes do nothing here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    LocalMedia media = selectList.get(0);
                    // If the picker returns no path, the placeholder resource is shown instead of
                    // an image.
                    if (media.getPath() == null) {
                        Glide.with(this)
                                .load(R.mipmap.img_me_defult)
                                .apply(requestOptions)
                                .into(mIvHead);
                    } else {
                        Glide.with(this)
                                .load(media.getPath())
                                .apply(requestOptions)
                                .into(mIvHead);
                    }
                    // Uses the compressed copy when the picker produced one, otherwise the
                    // original file.
                    File file = null;
                    if (!TextUtils.isEmpty(media.getCompressPath())) {
                        file = new File(media.getCompressPath());
                    } else {
                        file = new File(media.getPath());
                    }
                    List<File> files = new ArrayList<>();
                    files.add(file);
                    // Each part is labelled image/jpeg whatever the picked file's real format.
                    MediaType fileType = MediaType.parse("image/jpeg;charset=utf-8");
                    Map<String, RequestBody> params = new HashMap<>();
                    for (int i = 0; i < files.size(); i++) {
                        // For a file named a.jpg the key becomes File";filename="a.jpg. The files
                        // list holds one file, so the loop adds one part.
                        params.put("File\";filename=\"" + files.get(i).getName(), RequestBody.create(fileType, files.get(i)));
                    }
                    // imgUrl changes only when the fileuploadphoto reply arrives. A save pressed
                    // before then still sends the previous URL.
                    actionsCreator().fileUploadPhoto(this, params);

                    break;
            }
        }
    }

    /**
     * Matches tags by substring, so one event can run more than one branch. Code 200 counts as
     * success; any other code shows the event's message as a toast.
     */
    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        if (event.tag.contains("userdetail")) {
            if (event.code == 200) {
                UserDetailBean resData = (UserDetailBean) event.data;
                Glide.with(this)
                        .load(resData.getHeadImgUrl())
                        .apply(requestOptions)
                        .into(mIvHead);
                // An empty nickname falls back to the phone number, and the cursor moves to the
                // end of the text.
                mEtNickname.setText(TextUtils.isEmpty(resData.getNickName()) ? resData.getMobiletel() : resData.getNickName());
                Selection.setSelection(mEtNickname.getText(), mEtNickname.length());
                mEtPhone.setText(resData.getMobiletel());
                // The province is cast to String for the emptiness check. Province and city are
                // joined with no separator here, while the picker callback puts a space between
                // them.
                if (!TextUtils.isEmpty((String) resData.getProvince())) {
                    mTvAddress.setText(resData.getProvince() + resData.getCity());
                } else {
                    mTvAddress.setText("");
                }

                // Kept, so a save without a new pick sends the loaded sex again.
                sex = resData.getSex();
                if (resData.getSex() == 0) {
                    mTvSex.setText("保密");
                }
                if (resData.getSex() == 1) {
                    mTvSex.setText("男");
                }
                if (resData.getSex() == 2) {
                    mTvSex.setText("女");
                }
                // Kept so a save without a new upload sends the existing avatar URL again.
                imgUrl = resData.getHeadImgUrl();
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("updateuserdateil")) {
            if (event.code == 200) {
                showToast("保存成功");
                RegUtils.hideKeyboard(this);
                // Posts UPDATEME with a null payload to every EventBus subscriber.
                EventBus.getDefault().post(new EventMessage<>(EventType.UPDATEME, null));
            } else {
                showToast(event.msg);
            }
        }
        if (event.tag.contains("fileuploadphoto")) {
            if (event.code == 200) {
                showToast("上传成功");
                // Only the first returned entry's URL is used; it becomes the avatar sent on the
                // next save.
                List<UpdateFileBean> resData = (List<UpdateFileBean>) event.data;
                imgUrl = resData.get(0).getUrl();
            } else {
                showToast(event.msg);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account;
    }

    /**
     * Builds a new picker on each tap from the current option lists. Confirming writes the chosen
     * names into province, city and area and shows province and city.
     */
    private void toSelectorAdress() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            province = options1Items.get(options1);
            // A province without cities, or a city without districts, has an empty list here.
            city = options2Items.get(options1).isEmpty() ? "" : options2Items.get(options1).get(options2);
            // Area is guarded the same way against missing districts, but it is not shown in the
            // address text and not sent on save.
            area = options3Items.get(options1).isEmpty() || options3Items.get(options1).get(options2).isEmpty() ? "" : options3Items.get(options1).get(options2).get(options3);
            // For example, a province with no cities shows as its name followed by a single space.
            mTvAddress.setText(province + " " + city);
        })
                .setDividerColor(getResources().getColor(R.color.ce2e2e2))//设置分割线的颜色
                .setTextColorCenter(getResources().getColor(R.color.c545454))
                .setSubmitColor(getResources().getColor(R.color.c2B8EFF))
                .setCancelColor(Color.BLACK)
                .setContentTextSize(18)
                .setSubCalSize(18)
                .setSubmitText("完成")//确定按钮文字
                .setCancelText(" ")
                .setLineSpacingMultiplier(2.2f)
                .build();

        // The third level is passed as null, so the picker gets only the province and city lists.
        pvOptions.setPicker(options1Items, options2Items, null);
        pvOptions.show();
    }

    /**
     * Reads district.json and turns it into the three parallel lists, then posts MSG_LOAD_SUCCESS.
     * Null sub-lists become empty lists, so every province still adds one entry to each list and
     * the indices stay aligned.
     */
    private void initJsonData() {//解析数据
        ArrayList<AddressBean> listBeans = parseData(new GetJsonDataUtil().getJson(this, "district.json"));
        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        for (int i = 0; i < listBeans.size(); i++) {//遍历省份
            List<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<String>> provinceAreaList = new ArrayList<>();//该省的所有地区列表（第三极）
            List<AddressBean.SubDistrictsBeanX> subDistricts = listBeans.get(i).getSubDistricts();
            if (subDistricts != null) {
                for (int c = 0; c < subDistricts.size(); c++) {//遍历该省份的所有城市
                    AddressBean.SubDistrictsBeanX cityBean = subDistricts.get(c);
                    cityList.add(cityBean.getName());//添加城市
                    List<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                    List<AddressBean.SubDistrictsBeanX.SubDistrictsBean> subDistrictsBeans = cityBean.getSubDistricts();
                    if (subDistrictsBeans != null) {
                        for (int a = 0; a < subDistrictsBeans.size(); a++) {
                            cityAreaList.add(subDistrictsBeans.get(a).getName());
                        }
                    }
                    // Each city adds a district list even when it is empty, so index c in
                    // provinceAreaList matches index c in cityList.
                    provinceAreaList.add(cityAreaList);//添加该省所有地区数据
                }
            }

            /**
             * 添加城市数据
             */
            options1Items.add(listBeans.get(i).getName());
            options2Items.add(cityList);
            /**
             * 添加地区数据
             */
            options3Items.add(provinceAreaList);
        }
        // Posted through mHandler, so isLoaded is set on the handler's thread even when this
        // method runs on the worker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Converts each element of a JSON array into an AddressBean with Gson. On any exception it
     * posts MSG_LOAD_FAILED and returns what was parsed so far. Bad input yields an empty list,
     * and a non-object element makes optJSONObject return null, which stops parsing at that index.
     */
    public ArrayList<AddressBean> parseData(String result) {//Gson 解析
        ArrayList<AddressBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AddressBean entity = gson.fromJson(data.optJSONObject(i).toString(), AddressBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    protected boolean flux() {
        return true;
    }

}
