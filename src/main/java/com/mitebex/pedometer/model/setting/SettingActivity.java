/*
 * Account settings screen that shows the stored user's avatar, phone and email, and routes taps to
 * email change, password reset, address management, logout and avatar change. Changing the avatar
 * runs as a chain of activity results. First a camera shot or gallery pick, then a system crop to
 * a 250x250 square returned inline as a bitmap. Then an upload whose first URL is shown and passed
 * to the presenter, while the bitmap is also saved to a local file. Logout asks for confirmation
 * and hands off to the presenter, which later calls closeView. Two EventBus subscribers close the
 * screen on a logged-out event and reload user info after an email change.
 */
package com.mitebex.pedometer.model.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.OneConstant;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.evenentity.LoginSuccessEntity;
import com.mitebex.pedometer.evenentity.ModifyEmailEntity;
import com.mitebex.pedometer.mvp.MVPBaseActivity;
import com.mitebex.pedometer.utils.UpdateUtil;
import com.mitebex.pedometer.utils.Utils;
import com.mitebex.pedometer.view.ActionSheetDialog;
import com.mitebex.pedometer.view.CircleImageView;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.libs.core.view.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置
 */

public class SettingActivity extends MVPBaseActivity<SettingContract.View, SettingPresenter> implements SettingContract.View {

    /**
     * These request codes tell the three results apart in onActivityResult, so they must stay
     * distinct.
     */
    private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果

    private Activity mActivity;
    private CircleImageView head_img;
    private TextView phone_num;
    private TextView email_text;
    private RelativeLayout phone_ll, email_ll;
    private RelativeLayout modify_psw;// 修改密码
    private RelativeLayout manager_shipping_address;// 收货地址管理
    private TextView title_name;
    private ImageView title_white_back;
    private TextView exit_login;// 退出登录
    /**
     * bitmap holds the latest cropped image. tempFile is set only on the camera path and is
     * deleted once a crop result has been handled.
     */
    private Bitmap bitmap;
    private File tempFile;

    @Override
    protected void setUpView() {
        mActivity = this;
        title_white_back = (ImageView) findViewById(R.id.tittle_white_back);

        title_name = (TextView) findViewById(R.id.tv_optionName);
        title_name.setText(getResources().getText(R.string.account_setting));
        title_name.setTextColor(getResources().getColor(R.color.white));
        head_img = (CircleImageView) findViewById(R.id.activity_setting_head_img);// 头像

        phone_ll = (RelativeLayout) findViewById(R.id.activity_setting_phone_ll);// 手机号布局
        phone_num = (TextView) findViewById(R.id.activity_setting_phone_text);// 手机号

        email_ll = (RelativeLayout) findViewById(R.id.activity_setting_email_ll);// 邮箱布局
        email_text = (TextView) findViewById(R.id.activity_setting_email_text);

        modify_psw = (RelativeLayout) findViewById(R.id.activity_setting_modify_psw);// 修改密码

        manager_shipping_address = (RelativeLayout) findViewById(R.id.activity_setting_manager_shipping_address);// 收货地址管理
        exit_login = (TextView) findViewById(R.id.activity_setting_manager_exit_login);// 退出登录
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tittle_white_back:
                finish();

                break;

            case R.id.activity_setting_head_img:// 设置头像
                // Both sheet items start another activity, and their results come back through
                // onActivityResult and then crop.
                new ActionSheetDialog(mActivity).builder().setTitle("设置头像").setCancelable(true)
                        .setCanceledOnTouchOutside(true).addSheetItem("照相机", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // The camera writes to temp_img.jpg in the images directory, which
                                // is created if absent. onActivityResult reads the same path back,
                                // so the file name must match in both places.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Without external storage there is nowhere to write the photo, so
                                // a toast is shown and the camera is not launched.
                                if (Utils.checkSD()) {
                                    File file = new File(OneConstant.DDHj_Path_Images);
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(OneConstant.DDHj_Path_Images, "temp_img.jpg")));
                                    startActivityForResult(intent, PHOTO_REQUEST_CAMERA);
                                } else {
                                    ToastUtils.showToast(mActivity, "未找到存储卡，无法存储照片！");
                                }
                            }
                        }).addSheetItem("相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The gallery result carries the picked image's Uri in its data, which
                        // goes straight to crop.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        // mActivity is this activity, so the result still arrives in this
                        // onActivityResult.
                        mActivity.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
                    }
                }).show();

                break;

            case R.id.activity_setting_email_ll:// 修改邮箱
                // Email change and password reset both open the login activity; the second
                // argument, 1 or 2, tells them apart.
                JumpTools.toLoginActivity(mActivity, 1);
                break;

            case R.id.activity_setting_modify_psw:// 跳转修改重置密码
                JumpTools.toLoginActivity(mActivity, 2);
                break;

            case R.id.activity_setting_manager_shipping_address:// 跳转收货地址管理
                JumpTools.toAddressManagerActivity(mActivity);
                break;

            case R.id.activity_setting_manager_exit_login:// 退出登录
                final JYDialog myDialog = new JYDialog(this, null, true);
                myDialog.setContent(Utils.getString(mActivity, R.string.sure_exit));
                myDialog.setTitleIsVisible(false);
                // The OK slot carries the negative_str label and only dismisses. The cancel slot
                // carries positive_str and is the one that logs out, so keep labels and actions
                // paired if either is changed.
                myDialog.setOkText(Utils.getString(mActivity, R.string.negative_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                    }
                }).setCancelText(Utils.getString(mActivity, R.string.positive_str), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myDialog.dismiss();
                        // The presenter posts the logout request, and on completion it clears
                        // local data and calls closeView.
                        mPresenter.userExit();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void fillData() {
        // User info is read from the local database only; no network request is made.
        mPresenter.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginSuccess(LoginSuccessEntity loginSuccessEntity) {
        // A LoginSuccessEntity whose isLogin is false means the user has signed out, so this
        // screen closes; a true value is ignored.
        if (loginSuccessEntity != null && loginSuccessEntity.isLogin() == false) {
            mActivity.finish();
        }
    }

    /**
     * 修改邮箱成功后，通知刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getModifyEmail(ModifyEmailEntity modifyEmailEntity) {
        if (modifyEmailEntity != null && modifyEmailEntity.isModify()) {
            // getUserInfo reads the local record, so the new address appears only once that record
            // holds it.
            mPresenter.getUserInfo();

        }
    }

    @Override
    protected void setListener() {
        title_white_back.setOnClickListener(this);
        head_img.setOnClickListener(this);
        phone_ll.setOnClickListener(this);
        email_ll.setOnClickListener(this);
        modify_psw.setOnClickListener(this);
        manager_shipping_address.setOnClickListener(this);
        exit_login.setOnClickListener(this);

    }

    @Override
    protected int showLayoutView() {
        return R.layout.activity_setting;
    }

    @Override
    public void updateView(UserInfoBean userInfoBean) {
        // With a null record, the views keep whatever the layout set.
        if (userInfoBean != null) {
            // Loads the avatar URL into a circular image, with head_default as the fallback image.
            ImageLoadManager.getInstance().getFrame().loadCircleImg(mActivity, userInfoBean.getHeadPic(), head_img, R.mipmap.head_default);
            phone_num.setText(userInfoBean.getPhone());//设置手机号
            email_text.setText(userInfoBean.geteMail());//设置邮箱
        }
    }

    @Override
    public void closeView() {
        // Called by the presenter after logout completes.
        finish();
    }

    @Override
    public void showNoData() {

    }

    @Override
    public void closeNoData() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void closeNoNet() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void closeLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent, meaning nothing was returned, skips the crop.
        if (requestCode == PHOTO_REQUEST_GALLERY) {
            if (data != null) {
                Uri uri = data.getData();

                crop(uri);
            }
        } else if (requestCode == PHOTO_REQUEST_CAMERA) {
            // The camera's photo is found by reading back the agreed file, not from the intent.
            // length() is 0 both for an empty file and for one that does not exist, so in either
            // case no crop starts.
            if (Utils.checkSD()) {
                tempFile = new File(OneConstant.DDHj_Path_Images, "temp_img.jpg");
                if (tempFile.length() > 0) {
                    crop(Uri.fromFile(tempFile));
                }
            } else {
                ToastUtils.showToast(mActivity, Utils.getString(mActivity, R.string.no_disk));
            }
        } else if (requestCode == PHOTO_REQUEST_CUT) {
            // Any exception in this branch, such as a null data intent or bitmap, is caught and
            // printed, so the screen stays open.
            try {
                // Because crop sets return-data to true, the cropped image comes back as a
                // Parcelable bitmap in the "data" extra.
                bitmap = data.getParcelableExtra("data");
                // On completion, the first URL, if non-empty, replaces the avatar and is sent to
                // the presenter to save. An empty list or onError shows upload_failed, and a
                // non-empty list whose first URL is empty does nothing.
                UpdateUtil.getInstance().updateImages(bitmap, new UpdateUtil.ImageUpdateListener() {
                    @Override
                    public void onUpdateComplate(List<String> bitmapUrls) {
                        if (!bitmapUrls.isEmpty()) {
                            String url = bitmapUrls.get(0);
                            if (!TextUtils.isEmpty(url)) {
                                ImageLoadManager.getInstance().getFrame().loadCircleImg(mActivity, url, head_img, R.mipmap.head_default);
                                mPresenter.setUserHeader(url);
                            }
                        } else {
                            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
                        }
                    }

                    @Override
                    public void onProgress(int current, int total) {

                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.upload_failed));
                    }

                    @Override
                    public void onBegin() {

                    }
                });
                // The path is built by concatenating strings, not with File(parent, child), so any
                // separator between directory and name must come from the constants themselves.
                File file = new File(OneConstant.DDHj_Path_Images + OneConstant.Head_Img_Name);
                // Deleting first, then calling createNewFile, gives an empty file for the new
                // copy.
                if (file.exists()) {
                    file.delete();
                }
                try {
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    // The local copy is saved as JPEG at quality 50; this does not affect the
                    // bitmap handed to the upload.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The avatar is shown right away from the saved file, and onUpdateComplate may
                // later load the uploaded URL's image over it.
                head_img.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                // tempFile is null after a gallery-only flow, and the null check then skips the
                // delete.
                boolean isDelete = tempFile != null && tempFile.delete();
                System.out.println("delete = " + isDelete);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // super runs for every request code, including ones this method does not handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void crop(Uri uri) {
        // Calls the crop action by its string name, and the result comes back with
        // PHOTO_REQUEST_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 ratio with 250x250 output gives a square avatar. return-data asks for the bitmap
        // inside the result intent, which is where onActivityResult reads it.
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250); // 输出图片大小
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);// 关闭人脸识别
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
}
