/*
 * Base RxJava observer that turns ResponseBean replies into two abstract callbacks, _onSuccess and
 * _onFail. onSubscribe may show a loading dialog. onNext sends status 200 data to _onSuccess, and
 * sends every other status to _onFail after a status-dependent toast. onError maps the exception
 * class to a short Chinese message and reports it through _onFail. onComplete and onError both
 * hide the dialog. Subclasses supply only the two callbacks, and the constructors choose whether
 * to show the dialog and whether to toast errors.
 */
package cn.rongcloud.im.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.im.R;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ObserverImp<T> implements Observer<ResponseBean<T>> {
    private Context context;
    /**
     * Defaults are no dialog and error toasts on, so the one-argument constructor gives a toasting
     * observer with no progress dialog.
     */
    private boolean isShowPorgress = false;
    private boolean isCancelable = false;
    private boolean isToastWhenError = true;
    private MyLoadingView progressDialog;
    private TextView tv_submit;

    public ObserverImp(Context context) {
        this.context = context;
        initProgressDialog();
    }

    public ObserverImp(Context context, boolean isShowPorgress) {
        this.isShowPorgress = isShowPorgress;
        this.isCancelable = false;
        this.context = context;
        initProgressDialog();
    }

    public ObserverImp(Context context, boolean isShowPorgress, boolean isCancelable) {
        this.isShowPorgress = isShowPorgress;
        this.isCancelable = isCancelable;
        this.context = context;
        initProgressDialog();
    }

    public ObserverImp(Context context, boolean isShowPorgress, boolean isCancelable, boolean isToastWhenError) {
        this.isShowPorgress = isShowPorgress;
        this.isCancelable = isCancelable;
        this.isToastWhenError = isToastWhenError;
        this.context = context;
        initProgressDialog();
    }

    @Override
    public void onComplete() {
        try {
            dismissProgressDialog();
            finishRefresh();
            finishSubmit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void finishRefresh() {
    }

    private void finishSubmit() {
        try {
            // Handler() binds to the current thread's Looper and throws on a thread without one;
            // the catch absorbs that, and the runnable runs about 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tv_submit != null)
                        tv_submit.setVisibility(View.VISIBLE);
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismissProgressDialog();
        finishRefresh();
        String errMsg = "";
        // Retrofit raises HttpException for non-2xx HTTP replies; all of them get the same
        // message, and 401 also calls reLogin.
        if (e instanceof HttpException) {
            errMsg = "网络错误";
            try {
                HttpException httpException = (HttpException) e;
                switch (httpException.code()) {
                    case 401:
                        // 重新登录
                        reLogin();
                        break;
                }
            } catch (Exception defaultError) {
                defaultError.printStackTrace();
            }
        } else if (e instanceof ConnectException) {
            errMsg = "网络错误";
            //连接失败 ：网络错误
        } else if (e instanceof SocketTimeoutException) {
            errMsg = "请求超时";
            //网络超时
        } else {
            errMsg = "网络错误，请稍后再试";
        }
        // The -100 status marks a transport failure rather than a server status.
        if (isToastWhenError)
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        // _onFail runs whether or not the toast was shown.
        _onFail(errMsg, -100);
    }

    @Override
    public void onNext(ResponseBean<T> responseBean) {
        try {
            String errMsg = responseBean.getMessage();
            // Only 200 counts as success, and the data goes to _onSuccess unchanged, even when it
            // is null.
            if (responseBean.getStatus() == 200) {
                T data = responseBean.getData();
                _onSuccess(data);
            } else {
                // 401 always toasts a fixed re-login text. 403 toasts the server message only when
                // isToastWhenError is set and the message is non-empty. Any other status toasts
                // the message unconditionally, so status 500 with message "x" shows "x" and then
                // calls _onFail("x", 500).
                if (responseBean.getStatus() == 401) {
                    Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
                    reLogin();
                } else if (responseBean.getStatus() == 403) {
                    if (isToastWhenError) {
                        if (!TextUtils.isEmpty(errMsg)) {
                            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                }
                _onFail(errMsg, responseBean.getStatus());
            }
        } catch (Exception e) {
            e.printStackTrace();
            _onFail("onNext错误", responseBean.getStatus());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The Disposable is not kept, so this observer cannot cancel its own subscription.
        showProgressDialog();
    }

    private void initProgressDialog() {
        // The dialog is built in every constructor even when isShowPorgress is false; show and
        // dismiss both check that flag.
        progressDialog = new MyLoadingView(context, R.style.LoadingView);
    }

    private void showProgressDialog() {
        if (isShowPorgress && progressDialog != null && context != null) {
            if (!progressDialog.isShowing()) {
                // Any failure from show() is silently ignored, and the request carries on without
                // a dialog.
                try {
                    progressDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    private void dismissProgressDialog() {
        if (isShowPorgress) {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.cancel();
                }
            }
        }
    }

    private void reLogin() {
    }

    /**
     * 请求成功
     */
    public abstract void _onSuccess(T data);

    /**
     * 请求失败
     */
    public abstract void _onFail(String errorMsg, int status);

}
