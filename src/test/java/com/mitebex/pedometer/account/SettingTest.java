/*
 * Robolectric tests of SettingActivity: the rows showing the stored user, row navigation, a new
 * head picture taken by camera or album then cropped and uploaded, and logout. ShadowActivity
 * captures each startActivityForResult request, and the tests feed back the result that the
 * camera, album or crop screen would give. A fake media provider registered under
 * MediaStore.AUTHORITY answers the camera path's call with a file uri.
 */
package com.mitebex.pedometer.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mitebex.pedometer.R;
import com.mitebex.pedometer.config.ServiceConfig;
import com.mitebex.pedometer.control.JumpTools;
import com.mitebex.pedometer.db.UserInfoBean;
import com.mitebex.pedometer.db.UserInfoDBUtils;
import com.mitebex.pedometer.model.addressmanager.AddressManagerActivity;
import com.mitebex.pedometer.model.home.HomeActivity;
import com.mitebex.pedometer.model.regist.RegistActivity;
import com.mitebex.pedometer.model.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import standin.State;
import standin.UserTargets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Settings (SettingActivity): the stored user, a new head picture through the crop result, logout, the rows.
 */
public class SettingTest extends AccountTestCase {

    /**
     * The phone number that each test here logs in with.
     */
    private static final String PHONE = "13700002222";

    /** Android's media provider scans the file a camera is to write (Android answers a content uri of it; this, its file uri). */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Treats arg as a file path and returns its file uri under Intent.EXTRA_STREAM.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Starts settings from host through JumpTools, then builds the activity that was started.
     */
    private SettingActivity openSetting() {
        JumpTools.toSettingActivity(host);
        return open(SettingActivity.class);
    }

    /** Picks a sheet item of the head dialog and returns the request it started for a result. */
    private static ShadowActivity.IntentForResult pickHead(Activity setting, String source, String action) {
        click(setting, R.id.activity_setting_head_img);
        clickInDialog(source);
        // getNextStartedActivityForResult takes the request off the queue, so a later call to crop
        // sees the request that comes after this one.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        return request;
    }

    /** Answers the crop request the screen started, as the crop screen does, with a 250×250 picture. */
    private static void crop(Activity setting, Uri expected) {
        ShadowActivity.IntentForResult request = Shadows.shadowOf(setting).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        // The crop must work on the picture's own uri: the camera's output file, or the album's
        // content uri.
        assertEquals(expected, request.intent.getData());
        Bitmap picture = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        Shadows.shadowOf(setting).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
    }

    @Test
    public void showsTheStoredUserAndRowsOpenTheirScreens() {
        State.User user = login(PHONE);
        // The bean holds only email and head and is written onto the logged-in user's row. The
        // phone shown below still comes from the login.
        UserInfoBean bean = new UserInfoBean();
        bean.seteMail("a@b.cn");
        bean.setHeadPic(ServiceConfig.HOST + "/files/head.png");
        UserInfoDBUtils.getInstance().update(user.userCode, bean);
        SettingActivity setting = openSetting();
        assertEquals(PHONE, text(setting, R.id.activity_setting_phone_text));
        assertEquals("a@b.cn", text(setting, R.id.activity_setting_email_text));
        waitFor(loaded(setting, R.id.activity_setting_head_img));

        click(setting, R.id.activity_setting_manager_shipping_address);
        started(setting, AddressManagerActivity.class);
        click(setting, R.id.activity_setting_email_ll);
        // The email row opens the login screen with type 1, and the password row opens it with
        // type 2.
        assertEquals(1, started(setting, RegistActivity.class).getIntExtra("type", -1));
        click(setting, R.id.activity_setting_modify_psw);
        assertEquals(2, started(setting, RegistActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void newHeadFromCameraOrAlbumIsUploadedSetAndMineTabReloads() throws Exception {
        final State.User user = login(PHONE);
        // Mounts external storage and registers the fake media provider before the camera path
        // runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        HomeActivity home = openMineTab();
        // Waits for the tab's first user-data load before opening settings from it.
        waitForTarget(ServiceConfig.USER_DATA, 1);
        click(home, R.id.fragment_home_setting);
        // Builds settings from the intent the tab started, so the tab stays alive to reload later.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, started(home, SettingActivity.class)).setup().get();

        // the camera writes its picture where the screen asked, then the picture goes to the crop screen
        ShadowActivity.IntentForResult camera = pickHead(setting, "照相机", MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes a 640×480 JPEG to the uri the screen asked for. Its result then
        // carries no data, because the picture is in that file.
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        FileOutputStream out = new FileOutputStream(new File(photo.getPath()));
        Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Shadows.shadowOf(setting).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(setting, photo);
        // A "before" of "" accepts any uploaded picture as the first one.
        waitFor(uploadedHead(user, ""));
        final String uploaded = headOf(user);
        // the mine tab reloads the user, whose head is now the uploaded picture
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the stored head matches the server's upload, and the
                // "head true" event has been posted.
                return uploaded.equals(UserInfoDBUtils.getInstance().query().getHeadPic()) && events.contains("head true");
            }
        });
        waitFor(loaded(home, R.id.fragment_home_head));

        // The album answers with a content uri, and crop must receive that same uri.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ShadowActivity.IntentForResult album = pickHead(setting, "相册", "android.intent.action.PICK");
        Shadows.shadowOf(setting).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        crop(setting, picked);
        // Passing the first upload as "before" requires a second, different file.
        waitFor(uploadedHead(user, uploaded));
    }

    /**
     * Reads headPic from the server's profile of the user.
     */
    private static String headOf(State.User user) {
        return UserTargets.profileOf(user).get("headPic").getAsString();
    }

    /** Whether the server's head of the user is now an uploaded picture other than the one before. */
    private static Callable<Boolean> uploadedHead(final State.User user, final String before) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // For example, ".../files/upload/17.jpg" matches the pattern as long as it differs
                // from before.
                return headOf(user).matches(".*/files/upload/\\d+\\.jpg") && !headOf(user).equals(before);
            }
        };
    }

    @Test
    public void logoutClearsTheUserPostsItAndCloses() {
        State.User user = login(PHONE);
        SettingActivity setting = openSetting();
        click(setting, R.id.activity_setting_manager_exit_login);
        clickInDialog("确定");
        waitFor(finishing(setting));
        assertNull(UserInfoDBUtils.getInstance().query());
        // Logout also clears the token on the server, the only request sent is USER_LOGOUT, and a
        // single "login false" event is posted.
        assertNull(user.token);
        assertEquals(Collections.singletonList(ServiceConfig.USER_LOGOUT), server.received());
        assertEquals(Arrays.asList("login false"), events);
    }
}
