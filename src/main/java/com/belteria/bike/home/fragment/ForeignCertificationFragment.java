/*
 * Collects a foreign user's name, ID number, nationality and two photos, and submits them for
 * real-name authentication. Each photo area opens SelectPhotoDialog for a result, and
 * onActivityResult stores the returned path and shows a preview. The throttled submit button
 * checks the inputs in order. realNameAuthentication then compresses both images concurrently
 * through toFile, and the second successful compression uploads both files in one request. On
 * success the auth status 2 is saved and the hosting activity finishes with RESULT_OK.
 */
package com.belteria.bike.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.xilada.xldutils.fragment.BaseFragment;
import com.xilada.xldutils.network.HttpUtils;
import com.xilada.xldutils.utils.BitmapUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Toast;
import com.xilada.xldutils.utils.luban.LubanGetFileProgressListener;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;

public class ForeignCertificationFragment extends BaseFragment {
    private static final String TAG = "CertificationFragment";
    @BindView(R.id.iv_hand_certificate)
    ImageView iv_hand_certificate;
    @BindView(R.id.iv_document)
    ImageView iv_document;
    /**
     * Cached so that a recreated view hierarchy reuses the same inflated widgets and their single
     * binding.
     */
    private View view;
    private UserModeTypeLisener userModeTypeLisener;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_certificate)
    EditText et_certificate;
    @BindView(R.id.et_nationality)
    EditText et_nationality;
    @BindView(R.id.layout_hand_certificate)
    RelativeLayout layout_hand_certificate;
    @BindView(R.id.layout_positive_document)
    RelativeLayout layout_positive_document;
    @BindView(R.id.bt_get)
    Button bt_get;
    private Unbinder unbinder;
    /**
     * The two request codes route picker results in onActivityResult: 6 fills positiveCardImage
     * and 7 fills cardImage.
     */
    private static final int POSITIVE_PHOTO_CODE = 6;
    private static final int PHOTO_CODE = 7;
    private String positiveCardImage;
    private String cardImage;
    /**
     * Compressed files in upload order: slot 0 is the hand-certificate photo and slot 1 is the
     * document photo.
     */
    private File[] files = new File[2];
    /**
     * Counts finished compressions in the current submission; the upload starts only when it
     * reaches 2.
     */
    private int fileSize = 0;

    public static Fragment newInstance(UserModeTypeLisener l) {
        ForeignCertificationFragment cf = new ForeignCertificationFragment();
        cf.userModeTypeLisener = l;
        return cf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens only on the first inflation, and the single unbinder is released in
        // onDestroy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_foreign_certification, null, false);
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initV();
    }

    /**
     * ButterKnife attaches this handler to both photo areas during bind.
     */
    @OnClick({
            R.id.layout_hand_certificate,
            R.id.layout_positive_document,
    })
    void onClicks(View view) {
        switch (view.getId()) {
            case R.id.layout_hand_certificate:
                goActivityForResult(SelectPhotoDialog.class, POSITIVE_PHOTO_CODE);
                break;
            case R.id.layout_positive_document:
                goActivityForResult(SelectPhotoDialog.class, PHOTO_CODE);
                break;
        }
    }

    private void initV() {
        // After an accepted tap, further taps within 2 seconds are dropped, so a quick double tap
        // cannot start two submissions.
        RxView.clicks(bt_get)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The checks run in order and only the first failing one shows a toast.
                        // Both photos are checked after all three text fields.
                        if (TextUtils.isEmpty(et_name.getText().toString())) {
                            Toast.create(getActivity()).show("请输入名字（Name）");
                        } else if (TextUtils.isEmpty(et_certificate.getText().toString())) {
                            Toast.create(getActivity()).show("请输入证件号（ID Card）");
                        } else if (TextUtils.isEmpty(et_nationality.getText().toString())) {
                            Toast.create(getActivity()).show("请输入国籍（Nationality）");

                        } else if (TextUtils.isEmpty(positiveCardImage)) {
                            Toast.create(getActivity()).show("请选择身份证照片");
                        } else if (TextUtils.isEmpty(cardImage)) {
                            Toast.create(getActivity()).show("请选择身份证正面照片");
                        } else {
                            realNameAuthentication();
                        }
                    }
                });
    }

    /**
     * 真实姓名认证
     */
    private void realNameAuthentication() {
        showDialog();
        List<String> fileList = new ArrayList<>();
        fileList.add(positiveCardImage);
        fileList.add(cardImage);
        // Resetting the counter lets a retry after a failed upload count its two compressions from
        // zero.
        fileSize = 0;
        for (int i = 0; i < fileList.size(); i++) {
            // The index is passed along so each result lands in its own slot, whichever
            // compression finishes first.
            toFile(fileList.get(i), i);
        }

    }

    private void toFile(String path, final int index) {
        BitmapUtils.compressWithRx(getActivity(), new File(path), new LubanGetFileProgressListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed compression closes the dialog; this submission then gets at most one
                // success, so the counter never reaches 2 and nothing is uploaded.
                dismissDialog();
                if (getActivity() != null) {
                    Toast.create(getActivity()).show("压缩图片失败");
                }
            }

            @Override
            public void onSuccess(File file) {
                // Writing by index keeps the hand-certificate photo first in the upload even if
                // the document photo compresses faster.
                files[index] = file;
                fileSize = fileSize + 1;
                if (fileSize == 2) {
                    // Both file parts are sent under the same form key "file", in the order of the
                    // files array.
                    String[] filekeys = {"file", "file"};
                    RequestManager.realNameAuthentication(SharedPreferencesUtils.getInt("user_id"), et_name.getText().toString(), et_certificate.getText().toString(), et_nationality.getText().toString(),
                            files, filekeys, new HttpUtils.ResultCallback<ResultData>() {
                                @Override
                                public void onResponse(ResultData response) {
                                    // Auth status 2 is stored locally before the activity closes,
                                    // so later screens read the updated state.
                                    SharedPreferencesUtils.save("user_real_name_auth_status", 2);
                                    if (getActivity() != null) {
                                        Intent intent = new Intent();
                                        // RESULT_OK with an empty intent tells the caller of the
                                        // hosting activity that the submission went through.
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void onResult() {
                                    super.onResult();
                                    dismissDialog();
                                }

                                @Override
                                public void onError(Call call, String e) {
                                    super.onError(call, e);
                                    if (getActivity() != null) {
                                        Toast.create(getActivity()).show("" + e);
                                    }
                                }

                            });
                }
            }
        });
    }


    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child fragment manager field by reflection; a
            // missing or unwritable field is rethrown as a RuntimeException from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the previous path is kept. A result whose path is empty
        // still overwrites the field, which makes validation fail until a new photo is chosen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case POSITIVE_PHOTO_CODE:
                    positiveCardImage = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(positiveCardImage)) {
                        // The preview loads the picked file as a bitmap into the matching image
                        // view; the original path is kept and is compressed only on submit.
                        Glide.with(getActivity()).load(new File(positiveCardImage)).asBitmap().into(iv_hand_certificate);
                    }

                    break;
                case PHOTO_CODE:
                    cardImage = data.getStringExtra("path");
                    if (!TextUtils.isEmpty(cardImage)) {
                        Glide.with(getActivity()).load(new File(cardImage)).asBitmap().into(iv_document);
                    }
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, so the check avoids unbinding a binding that does not
        // exist.
        if (unbinder != null)
            unbinder.unbind();
    }
}
