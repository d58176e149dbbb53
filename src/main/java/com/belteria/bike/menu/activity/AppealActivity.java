/*
 * Screen for filing an appeal about a bicycle, made of a required text description and an optional
 * photo. initView binds the views, attaches a throttled confirm handler and reads the bicycle id
 * from the launching Intent. Tapping the photo opens a picker for a result, and the result stores
 * the path and shows a preview. On confirm an empty description stops early. Without a photo the
 * appeal is sent at once; with one the image is compressed first and the compressed file is
 * uploaded with the request. Success returns RESULT_OK and closes the screen.
 */
package com.belteria.bike.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.belteria.bike.R;
import com.belteria.bike.api.RequestManager;
import com.belteria.bike.api.ResultData;
import com.jakewharton.rxbinding.view.RxView;
import com.xilada.xldutils.activitys.SelectPhotoDialog;
import com.xilada.xldutils.activitys.TitleBarActivity;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.BitmapUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;
import com.xilada.xldutils.utils.luban.LubanGetFileProgressListener;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import org.json.JSONException;

import rx.functions.Action1;

public class AppealActivity extends TitleBarActivity {

    /**
     * Request code that marks the picker's answer in onActivityResult.
     */
    private static final int PICPHOTO = 0x0010;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    @BindView(R.id.et_describe)
    EditText et_describe;
    @BindView(R.id.tv_edit_lenght)
    TextView tv_edit_lenght;
    @BindView(R.id.bt_confirm)
    Button bt_confirm;

    private Unbinder unbinder;

    /**
     * Null until a photo is picked; whether it is empty decides if confirm sends a file or null.
     */
    private String imagePath;
    private int bicId;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_appeal;
    }

    @Override
    protected void initView() throws JSONException, IllegalAccessException {
        setTitle("我要申诉");
        unbinder = ButterKnife.bind(this);
        // throttleFirst passes the first tap in each 2-second window and drops the rest, so a
        // quick double tap sends one appeal.
        RxView.clicks(bt_confirm)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String des = et_describe.getText().toString();
                        if (TextUtils.isEmpty(des)){
                            Toast.create(AppealActivity.this).show("备注不能为空");
                            return;
                        }
                        if (TextUtils.isEmpty(imagePath)){
                            // This path has no compression step, so it opens the progress dialog
                            // itself; the photo path opens it in the compressor's onStart.
                            showDialog();
                            appeal(null);
                        }else {
                            toFile();
                        }
                    }
                });
        // Defaults to 0 when the launching Intent carries no "bicId" extra.
        bicId = getIntent().getIntExtra("bicId",0);
    }

    private void toFile() {
        // Compression failure closes the dialog and ends here; success hands the compressed file,
        // not the original, to appeal.
        BitmapUtils.compressWithRx(this, new File(imagePath), new LubanGetFileProgressListener() {
            @Override
            public void onStart() {
                showDialog("上传中...");
            }

            @Override
            public void onError(Throwable e) {
                dismissDialog();
                Toast.create(AppealActivity.this).show("压缩图片失败");
            }

            @Override
            public void onSuccess(File file) {
                appeal(file);
            }

        });
    }

    private void appeal(File file) {
        int userId = SharedPreferencesUtils.getInt("user_id");
        // The description is read again at send time, after the emptiness check in the confirm
        // handler.
        RequestManager.appeal(userId, bicId, et_describe.getText().toString(), file, "file", new HttpUtils.ResultCallback<ResultData>() {
            @Override
            public void onResponse(ResultData response) {
                Toast.create(AppealActivity.this).show("申诉成功");
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onResult() {
                super.onResult();
                dismissDialog();
            }

            @Override
            public void onError(Call call, String e) {
                super.onError(call, e);
                // Appending "" turns a null message into the text "null", so the toast never gets
                // a null string.
                Toast.create(AppealActivity.this).show(e + "");
            }
        });
    }

    @OnClick({R.id.iv_photo})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                goActivityForResult(SelectPhotoDialog.class, new Bundle(), PICPHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns here, so any previously chosen photo and its path stay in
        // place.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PICPHOTO:
                imagePath = data.getStringExtra("path");
                // imagePath has already been overwritten above, so an empty path clears an earlier
                // choice and confirm then sends the appeal with no file.
                if (!TextUtils.isEmpty(imagePath)) {
                    Glide.with(this).load(new File(imagePath))
                            .asBitmap()//强制Glide返回一个Bitmap对象
                            .into(iv_photo);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when initView never ran, so the binding is only released if it was made.
        if (unbinder != null)
            unbinder.unbind();
    }
}
