/*
 * Lets the user attach labels to a travel note received as a WriteWordBean extra, then publish or
 * save it. initData starts the label request, and updateView fills the LabelsView from the result.
 * A publish tap joins the chosen labels, splits the note's images into local files and remote
 * URLs, and uploads the local ones. The upload result writes the returned URLs back into the bean
 * by position before gotoTravel sends it. On a successful publish the screen shows a toast,
 * finishes and posts an OPENWRITE event.
 */
package com.tortelin.yoyo.ui.travels;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.tortelin.yoyo.R;
import com.tortelin.yoyo.bean.TravelBean;
import com.tortelin.yoyo.bean.UpdateFileBean;
import com.tortelin.yoyo.bean.WriteWordBean;
import com.tortelin.yoyo.bean.WriteWordBean2;
import com.tortelin.yoyo.event.EventMessage;
import com.tortelin.yoyo.event.EventType;
import com.fennoto.common.base.BaseFluxActivity;
import com.fennoto.common.flux.stores.Store;
import com.donkingliang.labels.LabelsView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class EditLabelActivity extends BaseFluxActivity<EditStore,EditAction> {
    private Intent intent;
    /**
     * Sent as the note's state; on success "0" shows the save toast and "1" the publish toast.
     */
    private String types;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.labelsfind)
    LabelsView mlabelsView;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    /**
     * labelList and labelIdList are filled at the same index from one TravelBean, so a selected
     * position yields both a title and its oid.
     */
    private List<String> labelList;
    private List<String> labelIdList;
    private WriteWordBean writeWordBean;
    private List<TravelBean> mDataList;
    /**
     * imgList and localImgIndexes run in parallel: the path at position i becomes upload part i,
     * and localImgIndexes at i tells where that part's URL is written back.
     */
    private List<String> imgList;
    private List<Integer> localImgIndexes;
    private List<Integer> remoteImgIndexes;


    @Override
    protected boolean flux() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editlabel;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intent = getIntent();
        writeWordBean = (WriteWordBean) intent.getSerializableExtra("bean");
        types = intent.getStringExtra("type");
        labelList = new ArrayList<>();
        localImgIndexes = new ArrayList<>();
        remoteImgIndexes = new ArrayList<>();
        imgList = new ArrayList<>();
        labelIdList = new ArrayList<>();
        mDataList = new ArrayList<>();
        // The label request is asynchronous; its result arrives in updateView under
        // "gettravellabel".
        actionsCreator().getTravelLabel(this);
        initRecyclerView();
    }

    @Override
    public void setListener() {
        mTvBack.setOnClickListener(v -> finish());
        mTvPublish.setOnClickListener(v -> {
            List<Integer> selectLabels = mlabelsView.getSelectLabels();
            StringBuilder labelName = new StringBuilder();
            StringBuilder labelId = new StringBuilder();
            // Joins in the order getSelectLabels returns, with no trailing comma; for selected
            // positions [2, 0] over titles A, B, C the name becomes "C,A", and the ids are joined
            // the same way.
            for (int i = 0; i < selectLabels.size(); i++) {
                if (i == selectLabels.size() - 1) {
                    labelName.append(labelList.get(selectLabels.get(i)));
                    labelId.append(labelIdList.get(selectLabels.get(i)));
                } else {
                    labelName.append(labelList.get(selectLabels.get(i)) + ",");
                    labelId.append(labelIdList.get(selectLabels.get(i)) + ",");
                }
            }
            writeWordBean.setLabelId(labelId.toString());
            writeWordBean.setLabelName(labelName.toString());

            List<WriteWordBean.ListBean> mListBean = writeWordBean.getList();
            // No selection leaves an empty name, which stops the tap before any upload.
            if (TextUtils.isEmpty(writeWordBean.getLabelName())) {
                showToast("标签不能为空!");
                return;
            }
            // Each tap lists the images afresh, so a tap after a failed upload sends each once.
            localImgIndexes.clear();
            remoteImgIndexes.clear();
            imgList.clear();
            // -1 in localImgIndexes marks the preview image; remote ones are kept as they are
            if("http".equals(writeWordBean.getPreviewUrl().substring(0,4))) {
                remoteImgIndexes.add(0);
            } else {
                localImgIndexes.add(-1);
                imgList.add(writeWordBean.getPreviewUrl());
            }
            // Items with an empty imgUrl are skipped. localImgIndexes records the position of each local
            // image in the same order its path goes into imgList.
            for (int y = 0; y < mListBean.size(); y++) {
                if (!TextUtils.isEmpty(mListBean.get(y).getImgUrl())) {
                    if("http".equals(mListBean.get(y).getImgUrl().substring(0,4))) {
                        remoteImgIndexes.add(y);
                    } else {
                        localImgIndexes.add(y);
                        imgList.add(mListBean.get(y).getImgUrl());
                    }
                }
            }
            // Without local images nothing is uploaded and the note is published straight away.
            if(imgList.size()>0){
                MultipartBody.Part[] file = new MultipartBody.Part[imgList.size()];
                for (int i = 0; i < imgList.size(); i++) {
                    File imgFile = new File(imgList.get(i));
                    // Parts are named Photo0, Photo1 and so on in imgList order, and each is sent
                    // as image/jpeg.
                    file[i] = MultipartBody.Part.createFormData("Photo" + i, imgFile.getName(), RequestBody.create(MediaType.parse("image/jpeg"), imgFile));
                }
                actionsCreator().imgUpload(this, file);
            } else {
                gotoTravel();
            }
        });
    }

    @Override
    protected void updateView(Store.StoreChangeEvent event) {
        super.updateView(event);
        // Matches by substring, while the upload branch below needs the exact tag.
        if (event.tag.contains("gettravellabel")) {
            if (event.code == 200) {
                mDataList = (List<TravelBean>) event.data;
                for (int i = 0; i < mDataList.size(); i++) {
                    labelList.add(mDataList.get(i).getTitle());
                    labelIdList.add(String.valueOf(mDataList.get(i).getOid()));
                }
                mlabelsView.setLabels(labelList);
            }
        }
        if (event.tag.contains("gotopublishtravel")) {
            if (event.code == 200) {
                hideLoading();
                // Any other type value finishes without a toast.
                if ("0".equals(types)) {
                    showToast("保存成功");
                } else if ("1".equals(types)) {
                    showToast("发表成功");
                }
                finish();
                EventBus.getDefault().post(new EventMessage<>(EventType.OPENWRITE,null));
            }
        }
        if (event.tag.equals("imgupload")) {
            if (event.code== 200){
                List<UpdateFileBean> updateFileBean = (List<UpdateFileBean>) event.data;
                List<WriteWordBean.ListBean> mListBean = writeWordBean.getList();
                // Upload results are applied by position: result i is written to list item
                // localImgIndexes.get(i), or to the preview image where that is -1.
                if (localImgIndexes.get(0) == -1) {
                    writeWordBean.setPreviewUrl(updateFileBean.get(0).getUrl());
                }
                if (updateFileBean.size()>0){
                    // Starts at 1 when result 0 already went to the preview. For example, a local
                    // preview and local items 1 and 3 give localImgIndexes [-1, 1, 3], so results
                    // r0, r1 and r2 go to the preview, item 1 and item 3.
                    for (int i = localImgIndexes.get(0) == -1 ? 1 : 0; i < updateFileBean.size(); i++) {
                        WriteWordBean.ListBean listBean = mListBean.get(localImgIndexes.get(i));
                        listBean.setImgUrl(updateFileBean.get(i).getUrl());
                        mListBean.set(localImgIndexes.get(i),listBean);
                    }
                }
                writeWordBean.setList(mListBean);
                gotoTravel();
            } else {
                // A failed upload does not publish; the next tap rebuilds the image lists and
                // uploads again.
                showToast(event.msg);
            }
        }
    }

    /**
     * Copies only oid, content and imgUrl of each item into WriteWordBean2 entries, and Gson turns
     * those into a JSON array string. That string then travels as the recordContent value inside
     * the JSON body. The loading indicator started here is hidden only when the publish succeeds.
     */
    private void gotoTravel() {
        writeWordBean.setState(types);
        Gson gson = new Gson();
        List<WriteWordBean.ListBean> items = writeWordBean.getList();
        List<WriteWordBean2.ListBean> list = new ArrayList<>();
        for (int j = 0; j < items.size(); j++) {
            WriteWordBean2.ListBean listBean = new WriteWordBean2.ListBean();
            listBean.setOid(items.get(j).getOid());
            listBean.setContent(items.get(j).getContent());
            listBean.setImgUrl(items.get(j).getImgUrl());
            list.add(listBean);
        }
        String recordContent = gson.toJson(list);
        Map<String,Object> map = new HashMap<>();
        map.put("oid",writeWordBean.getOid());
        map.put("title",writeWordBean.getTitle());
        map.put("previewUrl",writeWordBean.getPreviewUrl());
        map.put("labelId",writeWordBean.getLabelId());
        map.put("labelName",writeWordBean.getLabelName());
        map.put("state",types);
        map.put("recordContent",recordContent);
        showLoading();
        actionsCreator().goToPublishTravel(this,map);
    }

    private void initRecyclerView() {

    }

}
