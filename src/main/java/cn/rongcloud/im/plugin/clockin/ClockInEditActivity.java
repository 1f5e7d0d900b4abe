/*
 * Records a field visit ("clock-in") and posts it to a chat conversation. The launching intent
 * supplies the location, the time and the conversation target, and the user enters the customer's
 * name, phone and visit notes and takes photos with the camera. On submit, each photo is
 * compressed with Luban and uploaded by its grid index, and two index-keyed maps collect the
 * results. Once every index has reported, the returned keys are joined and sent with the save
 * request. The guid that comes back is wrapped in a ClockInMessage and sent through RongIM, and a
 * successful send closes the screen.
 */
package cn.rongcloud.im.plugin.clockin;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import cn.rongcloud.im.R;
import cn.rongcloud.im.bean.RsSaveSignin;
import cn.rongcloud.im.bean.RsUpLoadImg;
import cn.rongcloud.im.net.ObserverImp;
import cn.rongcloud.im.net.RequestService;
import cn.rongcloud.im.net.ResponseBean;
import cn.rongcloud.im.net.RetrofitHelp;
import cn.rongcloud.im.plugin.clockin.view.CustomClickListener;
import cn.rongcloud.im.plugin.clockin.view.EmojiExcludeFilter;
import cn.rongcloud.im.plugin.clockin.view.SymbolFilter;
import cn.rongcloud.im.utils.MyUtils;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class ClockInEditActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The photo grid's data list holds file paths, and each path's position in it is the index
     * used through compression, upload and key joining.
     */
    private BGASortableNinePhotoLayout mPhotosSnpl;
    /**
     * Request code for the storage and camera permission request, shared by the annotation on
     * choicePhotoWrapper and onPermissionsDenied.
     */
    private final static int PRC_PHOTO_PICKER = 1;
    private final static int RC_PHOTO_PREVIEW = 2;
    private final static int RC_CHOOSE_PHOTO = 3;
    static final String EXTRA_SELECTED_PHOTOS = "EXTRA_SELECTED_PHOTOS";
    private TextView tv_submit, tv_time, tv_addr;
    private EditText et_note, et_name, et_phone;
    private ImageView iv_back;

    /**
     * Copied from the launching intent in initView and passed unchanged to the save request and
     * the outgoing message.
     */
    private String visitObject, poi, name, address, role, area, signUserAvatarUrl;
    private String province, city, county;
    private double lat, lng;
    private long signInTime;

    private Conversation.ConversationType conversationType;
    private String targetId;

    /**
     * Upload outcome per photo index, true or false. Its size counts how many uploads have
     * finished, whichever way they ended.
     */
    private Map<Integer, Boolean> map_alreadyUpLoad = new HashMap<>();
    /**
     * Server key per photo index, or an empty string for a failed upload. saveSignIn joins these
     * keys in index order.
     */
    private Map<Integer, String> map_upLoadImgKey = new HashMap<>();

    /**
     * The camera output target, kept as fields so onActivityResult can find the photo after the
     * camera app returns.
     */
    private Uri takePhotoUri;
    private File cameraFile;
    private static final int REQUEST_CODE_TAKE_PHOTO = 44;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clockin_edit);
        // The activity can be recreated while the camera app is in front, so the pending output
        // Uri and file are restored here from onSaveInstanceState.
        if (savedInstanceState != null) {
            String savedUri = savedInstanceState.getString("takePhotoUri");
            if (savedUri != null) {
                takePhotoUri = Uri.parse(savedUri);
            }
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            if (cameraFile != null) {
                Log.i("== onCreate v", cameraFile.getAbsolutePath());
            }
        }
        Log.i("== onCreate", "edittttt");
        initView();
        setListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a string and parsed back with Uri.parse in onCreate. The file is stored as a
        // Serializable.
        outState.putString("takePhotoUri", takePhotoUri != null ? takePhotoUri.toString() : null);
        outState.putSerializable("cameraFile", cameraFile);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("== ", "onConfigurationChanged");
    }

    private void initView() {
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        tv_submit = findViewById(R.id.tv_submit);
        tv_time = findViewById(R.id.tv_time);
        tv_addr = findViewById(R.id.tv_addr);
        et_note = findViewById(R.id.et_note);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        iv_back = findViewById(R.id.iv_back);

        visitObject = getIntent().getStringExtra("visitObject");
        poi = getIntent().getStringExtra("poi");
        // A missing extra leaves 0 here, and 0 is what gets displayed and sent as the sign-in
        // time.
        signInTime = getIntent().getLongExtra("signInTime", 0);
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        county = getIntent().getStringExtra("county");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        name = getIntent().getStringExtra("name");
        address = getIntent().getStringExtra("address");
        role = getIntent().getStringExtra("role");
        area = getIntent().getStringExtra("area");
        signUserAvatarUrl = getIntent().getStringExtra("signUserAvatarUrl");

        // Null if the extra is absent. sendMessage passes it to Message.obtain and compares it
        // against PRIVATE.
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        targetId = getIntent().getStringExtra("targetId");

        tv_addr.setText(poi);
        // Any formatting exception is swallowed, which leaves the time label with its layout text.
        try {
            tv_time.setText(MyUtils.getTimeFormat(signInTime));
        } catch (Exception ignored) {
        }

        // Notes pass the emoji filter first, and the length filter then caps them at 500
        // characters.
        et_note.setFilters(new InputFilter[]{new EmojiExcludeFilter(), new InputFilter.LengthFilter(500)});
        et_phone.setFilters(new InputFilter[]{new EmojiExcludeFilter(), new SymbolFilter()});
        et_name.setFilters(new InputFilter[]{new EmojiExcludeFilter(), new SymbolFilter()});

    }

    private void setListener() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Handles the grid's add, delete and tap events. Reordering is accepted without extra
        // handling, and the new order changes the upload indexes.
        mPhotosSnpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {

                // The add tile goes straight to the camera flow, not to a gallery picker.
                choicePhotoWrapper();
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                mPhotosSnpl.removeItem(position);
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Opens a preview of the current photos. Its result comes back under
                // RC_PHOTO_PREVIEW and replaces the grid data wholesale.
                Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(ClockInEditActivity.this)
                        .previewPhotos(models) // 当前预览的图片路径集合
                        .selectedPhotos(models) // 当前已选中的图片路径集合
                        .maxChooseCount(mPhotosSnpl.getMaxItemCount()) // 图片选择张数的最大值
                        .currentPosition(position) // 当前预览图片的索引
                        .isFromTakePhoto(false) // 是否是拍完照后跳转过来
                        .build();
                startActivityForResult(photoPickerPreviewIntent, RC_PHOTO_PREVIEW);
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
            }
        });


        // CustomClickListener separates single clicks from fast repeated ones. Fast clicks do
        // nothing here, so a quick double tap does not start a second upload round.
        tv_submit.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                // The checks run in order (name, phone, notes, photos), and the first empty one
                // shows its toast and stops the submit.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    Toast.makeText(ClockInEditActivity.this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    Toast.makeText(ClockInEditActivity.this, "请输入客户手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(et_note.getText().toString().trim())) {
                    Toast.makeText(ClockInEditActivity.this, "请输入拜访内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mPhotosSnpl.getData() == null || mPhotosSnpl.getData().size() == 0) {
                    Toast.makeText(ClockInEditActivity.this, "请上传照片", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both maps are cleared so results from an earlier attempt cannot count toward
                // this round's completion check.
                map_alreadyUpLoad.clear();
                map_upLoadImgKey.clear();
                Log.i("== onSingleClick", mPhotosSnpl.getData().size() + "");
                // Every photo starts compressing right away. Callbacks can finish in any order,
                // which is why results are keyed by index and not appended.
                for (int i = 0; i < mPhotosSnpl.getData().size(); i++) {
                    lubanImg(i, mPhotosSnpl.getData().get(i));
                }
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    /**
     * 压缩图片
     */
    private void lubanImg(final int index, String filePath) {
        // A path that no longer exists is logged and skipped, so no compression or upload starts
        // for that index.
        final File initialFile = new File(filePath);
        if (!initialFile.exists()) {
            Log.i("== lubanImg", "图片不存在 " + filePath);
            return;
        }

        //文件路径 Environment.getExternalStorageDirectory()是sd卡根路径
        final String targetDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qtluban";
        // The shared output directory is created on first use. Compressed files land there and are
        // renamed with their index prefix.
        File targetfile = new File(targetDir);
        if (!targetfile.exists()) {
            targetfile.mkdirs();
        }

        // ignoreBy(100) makes Luban skip compression for images under about 100 KB and pass them
        // through as they are.
        Luban.with(this)
                .load(initialFile)                              // 传入要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(targetDir)                        // 设置压缩后文件存储位置
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // 压缩后沿用原文件名，前加序号，以免同名照片互相覆盖
                        return index + "_" + initialFile.getName();
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    // Both this callback and onError lead to exactly one toUpLoadImg call for the
                    // index, so each started photo produces one upload.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        Log.i("== lubanonSuccess", file.getAbsolutePath());

                        // 上传服务器操作
                        toUpLoadImg(index, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩出现问题时调用，改为上传原图
                        Log.i("== lubanonError", e != null ? e.toString() : "!");

                        // On compression failure the uncompressed original is uploaded instead, so
                        // the round is not blocked.
                        toUpLoadImg(index, initialFile);
                    }


                }).launch();    //启动压缩

    }


    /**
     * 上传图片
     */
    private void toUpLoadImg(final int index, File file) {
        Log.i("== toUpLoadImg", "1");
        // Builds a form with the file under "file" plus a "billType" field of "attendance". Only
        // its parts are handed to the service method.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("file", file.getName(), requestBody);
        builder.addFormDataPart("billType", "attendance");
        List<MultipartBody.Part> parts = builder.build().parts();

        Log.i("== toUpLoadImg", "2");
        // The request runs on the IO scheduler, but its callbacks are delivered on the main
        // thread, so the two maps are only touched from one thread. bindToLifecycle drops the
        // subscription when the activity is torn down.
        RetrofitHelp.createAPI(RequestService.class)
                .uploadImg(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBean<RsUpLoadImg>>bindToLifecycle())
                .subscribe(new ObserverImp<RsUpLoadImg>(this, true) {
                    @Override
                    public void _onSuccess(RsUpLoadImg rsUpLoadImg) {
                        map_alreadyUpLoad.put(index, true);
                        map_upLoadImgKey.put(index, rsUpLoadImg.getKey());
                        isAllUpLoad();
                    }

                    @Override
                    public void _onFail(String errMsg, int status) {
                        // A failure still records an entry, so the completion count advances and
                        // isAllUpLoad can report the failure.
                        map_alreadyUpLoad.put(index, false);
                        map_upLoadImgKey.put(index, "");
                        isAllUpLoad();
                    }
                });

    }

    /**
     * 是否全部上传完成
     */
    private void isAllUpLoad() {
        // Returns until results exist for at least as many indexes as there are photos. For
        // example, with 3 photos the first two results return here, and the third proceeds.
        if (map_alreadyUpLoad == null || map_alreadyUpLoad.size() <= 0 || map_alreadyUpLoad.size() < mPhotosSnpl.getData().size()) {
            return;
        }
        // Walks indexes 0 through size minus 1 and relies on the keys being exactly those grid
        // positions. The first false shows the retry toast.
        for (int i = 0; i < map_alreadyUpLoad.size(); i++) {
            if (!map_alreadyUpLoad.get(i)) {
                //有失败的
                Toast.makeText(this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                // Only the status map is cleared here. The next submit clears both maps before it
                // starts uploading again.
                map_alreadyUpLoad.clear();
                return;
            }
        }
        saveSignIn();

    }


    /**
     * 产生签到信息
     */
    private void saveSignIn() {
        // Joins keys in index order with commas and no trailing comma. For example, {0:"a", 1:"b",
        // 2:"c"} becomes "a,b,c".
        String imgKey = "";
        for (int i = 0; i < map_upLoadImgKey.size(); i++) {
            Log.i("== saveSignIn", i + ":  " + map_upLoadImgKey.get(i));
            if ((i + 1 < map_upLoadImgKey.size())) {
                imgKey += map_upLoadImgKey.get(i) + ",";
            } else {
                imgKey += map_upLoadImgKey.get(i);
            }
        }
        // The three inputs are packed into one note field separated by "||". For example, name A,
        // phone 1 and note visit give "A||1||visit".
        final String str_note = et_name.getText().toString() + "||" + et_phone.getText().toString() + "||" + et_note.getText().toString();
        // The sign-in time goes to the server as its decimal millisecond string, along with the
        // region fields from the intent.
        RetrofitHelp.createAPI(RequestService.class)
                .SaveSignIn(visitObject, poi, signInTime + "", str_note, imgKey, province, city, county)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ResponseBean<RsSaveSignin>>bindToLifecycle())
                .subscribe(new ObserverImp<RsSaveSignin>(this, true) {
                    @Override
                    public void _onSuccess(RsSaveSignin rsSaveSignin) {
                        // The call can succeed while the body reports an error. Only code 0
                        // continues to sending the chat message, and any other code shows the
                        // server's message.
                        if (rsSaveSignin.getCode() == 0) {
                            sendMessage(str_note, rsSaveSignin.getData().getGuid());
                        } else {
                            Toast.makeText(ClockInEditActivity.this, rsSaveSignin.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void _onFail(String errMsg, int status) {
                    }
                });
    }

    private void sendMessage(String note, String signGuid) {
        // The message carries the photo count and the server guid, not the uploaded image keys.
        ClockInMessage clockinMessage = ClockInMessage.obtain(signUserAvatarUrl, lat, lng, poi, name, address,
                visitObject, signInTime, note, mPhotosSnpl.getData().size(), role, area, signGuid);
        Message message = Message.obtain(targetId, conversationType, clockinMessage);
        // "[签到]" is passed as the push content. The callbacks below report storage, delivery and
        // failure.
        RongIM.getInstance().sendMessage(message, "[签到]", null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
                Log.i("== onAttached", message.getReadTime() + "");
                //消息已存库，发送之前会回调纪录
            }

            @Override
            public void onSuccess(Message message) {
                // The screen closes only after the chat message is delivered. If the save
                // succeeded but the send fails, the user stays here and sees the failure toast.
                Toast.makeText(ClockInEditActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                ClockInEditActivity.this.finish();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                Toast.makeText(ClockInEditActivity.this, "签到消息发送失败", Toast.LENGTH_SHORT).show();
                // Logging of the error code is wrapped so that it cannot throw out of the
                // callback.
                try {
                    Log.i("== sendClockInMessage", errorCode.getValue() + ":" + errorCode.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // In one-to-one chats, a typing status carrying the custom type "QT:SignMsg" is also sent
        // to the other side.
        if (Conversation.ConversationType.PRIVATE.equals(conversationType)) {
            // 单聊时向对方发送签到消息的输入状态
            RongIMClient.getInstance().sendTypingStatus(conversationType, targetId, "QT:SignMsg");
        }
    }

    /**
     * When the permission request succeeds, EasyPermissions invokes this method again under the
     * same request code, which resumes the photo flow.
     */
    @AfterPermissionGranted(PRC_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // Both storage and camera access must be held, or the permission request is made instead.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

        if (EasyPermissions.hasPermissions(this, perms)) {

            try {
                // mkdir creates only this single directory under the external storage root.
                File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhotoA");
                if (!takePhotoDir.exists()) {
                    takePhotoDir.mkdir();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each tap makes a new target file and overwrites the field, so only the most
                // recent capture is picked up in onActivityResult.
                cameraFile = createCameraFile(takePhotoDir);
                if (cameraFile == null) {
                    Log.i("== takephoto", "cameraFile为空");
                    return;
                }
                takePhotoUri = BGAPhotoHelper.createFileUri(cameraFile);
                // The capture is abandoned unless the Uri exists and uses the file: or content:
                // scheme. The reason is logged.
                if (takePhotoUri == null || !(takePhotoUri.toString().startsWith("file:") || takePhotoUri.toString().startsWith("content:"))) {
                    if(takePhotoUri!=null){
                        Log.i("== takephoto", takePhotoUri.toString());
                    }else{
                        Log.i("== takephoto", "uri为空");
                    }
                    return;
                }
                Log.i("== takephoto", takePhotoUri.toString() + "!");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoUri);
                // Grants the camera app read access to the output Uri along with the capture
                // intent.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);

            } catch (Exception e) {
                // Any failure in the block lands here, including a missing camera handler for the
                // capture intent, and shows the no-camera toast.
                Toast.makeText(ClockInEditActivity.this, "当前设备不支持拍照", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }


        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n1.访问设备上的照片\n2.拍照", PRC_PHOTO_PICKER, perms);
        }
    }

    private File createCameraFile(File outDir) {
        File imageFile = null;
        try {
            // Names are built as month, day, hour, minute and second digits, then an underscore, a
            // random number from 0 to 9998, and ".jpg". The random part keeps two captures within
            // the same second apart.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("MMddHHmmss");
            String timestamp = timeStampFormat.format(new Date());
            String filename = timestamp + "_"+new Random().nextInt(9999) + ".jpg";
            imageFile = new File(outDir, filename);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the sum of the request code and the result code.
        Log.i("== edit ActivityResult", (requestCode + resultCode) + "");
        // Checks the photo-choice code first. A preview result replaces the grid data whatever its
        // result code, and a camera result is used only on RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == RC_CHOOSE_PHOTO) {
            // 获取选择回来的图片
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == RC_PHOTO_PREVIEW) {
            // 获取预览的图片
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedPhotos(data));

        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TAKE_PHOTO) {
            // Both the Uri and the file come from choicePhotoWrapper or from the restored state.
            // The path is added only if the camera actually wrote the file.
            if (takePhotoUri != null) {
                Log.i("== onActivityResult", takePhotoUri.toString());
                if(cameraFile.exists()){
                    Log.i("== onActivityResult", cameraFile.getAbsolutePath());
                    ArrayList<String> photoPaths = new ArrayList<>();
                    photoPaths.add(cameraFile.getAbsolutePath());
                    mPhotosSnpl.addMoreData(photoPaths);
                }else{
                    Log.i("== onActivityResult","cameraFile不存在");
                }
            }else{
                Log.i("== onActivityResult","uri为空");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to EasyPermissions, which calls the grant or deny callbacks and the
        // annotated method.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Nothing is needed here, because the annotated choicePhotoWrapper already re-runs after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only denials of the photo permission request show the toast.
        if (requestCode == PRC_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
}
