/*
 * Shows one received sign-in. onCreate fills the text views straight from the ClockInMessage in
 * the intent, then loadPhotos fetches the record by its signGuid on an io thread and, back on the
 * main thread, appends one image view per photo address to ll_photos. The screen keeps no state
 * beyond that container, which each onCreate sets up and loadPhotos then fills.
 */
package cn.rongcloud.im.plugin.clockin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;
import cn.rongcloud.im.bean.RsGetSignin;
import cn.rongcloud.im.net.ObserverImp;
import cn.rongcloud.im.net.RequestService;
import cn.rongcloud.im.net.RetrofitHelp;
import cn.rongcloud.im.utils.MyUtils;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * A sign-in as its ClockInMessage carries it: who, where, when, the visit target and text, role
 * and area. The message carries only the photo count, so the photos come from the attendance
 * server's record (GetSignIn with the message's signGuid).
 */
public class ClockInDetailActivity extends Activity {
    /**
     * Container for the photo views; it is set in onCreate before loadPhotos starts, because the
     * callback adds its children here.
     */
    private LinearLayout ll_photos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clockin_detail);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ll_photos = findViewById(R.id.ll_photos);
        // The intent must carry the message under the key ClockInMessage; every field shown below
        // is read from it.
        ClockInMessage message = getIntent().getParcelableExtra("ClockInMessage");
        ((TextView) findViewById(R.id.tv_name)).setText(message.getName());
        ((TextView) findViewById(R.id.tv_poi)).setText(message.getPoi());
        ((TextView) findViewById(R.id.tv_address)).setText(message.getAddress());
        ((TextView) findViewById(R.id.tv_time)).setText(MyUtils.getTimeFormat(message.getTimeStamp()));
        ((TextView) findViewById(R.id.tv_client)).setText(message.getClient());
        // The note is "name||phone||visit text"; the visit text is its third part.
        String[] note = message.getNote() == null ? new String[0] : message.getNote().split("\\|\\|");
        ((TextView) findViewById(R.id.tv_note)).setText(note.length > 2 ? note[2] : "");
        ((TextView) findViewById(R.id.tv_job)).setText(message.getRole() + "  " + message.getArea());
        ((TextView) findViewById(R.id.tv_picCount)).setText(message.getPicCount() + "张图片");
        // Photos are requested last, once the text is in place, so the text does not wait on the
        // network.
        loadPhotos(message.getSignGuid());
    }

    private void loadPhotos(String signGuid) {
        RetrofitHelp.createAPI(RequestService.class)
                .GetSignIn(signGuid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ObserverImp<RsGetSignin>(this, true) {
                    @Override
                    public void _onSuccess(RsGetSignin bean) {
                        // A code other than 0, or a result without data, shows the server's
                        // message as a toast and adds no photos.
                        if (bean.getCode() != 0 || bean.getData() == null) {
                            Toast.makeText(ClockInDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        for (String url : bean.getData().getImgs()) {
                            ImageView photo = new ImageView(ClockInDetailActivity.this);
                            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Each photo spans the container's width and is 400 pixels high;
                            // photos are added in the order the server lists them.
                            ll_photos.addView(photo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 400));
                            // Glide fetches and decodes the picture off the main thread and ties
                            // the request to this activity's lifecycle.
                            Glide.with(ClockInDetailActivity.this).load(url).into(photo);
                        }
                    }

                    @Override
                    public void _onFail(String errMsg, int status) {
                    }
                });
    }
}
