/*
 * Lets the user view a single shop photo or pick, crop and confirm one, sharing the result with
 * other screens through static fields. The "data" extra picks the mode: "3" and "2" only display a
 * remote image, while "1" allows editing. Editing runs from a bottom popup to the camera or
 * gallery, then to beginCrop, the Crop activity, handleCrop and saveBitmap. Confirming copies
 * picPath into picPath_two and sets a static dataposition on the calling screen. beginCrop must
 * run before handleCrop, because it sets cropFile and fileName, which handleCrop and saveBitmap
 * read.
 */
package com.NorlaRio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ALVERIA.Info.My_yh_dp_Info;
import com.example.android_dingwei.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 这个类是 图片的选择 为认领界面服务  对店铺信息界面服务的 区别就是 获取图片的位置 用来显示 默认显示店铺图片 data = 3
 */
public class My_Dianpu_zp_Activitty extends Activity {

    /**
     * Shows the chosen or remote photo; it swaps visibility with layout_bj, the empty "add photo"
     * area.
     */
    private ImageView img;
    private RelativeLayout layout_bj;
    /**
     * Set by showWindow and dismissed again in handleCrop, so a crop result assumes the popup was
     * opened first in this instance.
     */
    private PopupWindow window;
    private Button window_quxiao_button, window_xiangjibutton, window_xiangcen_button;
    /**
     * Output file of the current crop, chosen in beginCrop; its absolute path becomes picPath.
     */
    private File cropFile;
    /**
     * Request code for the camera capture, kept apart from Crop.REQUEST_PICK and Crop.REQUEST_CROP
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_CAPTURE_CAMEIA = 1458;
    /**
     * Static output URI of the last crop, reused by mode "1" to show an earlier pick when the
     * screen is reopened.
     */
    public static Uri uri = null;
    /**
     * Static path of the picked but not yet confirmed photo; an empty string means nothing is
     * picked.
     */
    public static String picPath = "";
    /**
     * Static confirmed or displayed photo path; while it is empty, leaving the screen also clears
     * picPath.
     */
    public static String picPath_two = "";
    /**
     * Static handle on the circle-masked JPEG written by saveBitmap; set to null when the photo is
     * deleted.
     */
    public static File file = null;
    public static Bitmap photo = null;
    /**
     * Mode from the launching intent ("1", "2" or "3"), read again by the confirm button.
     */
    private String data;
    private Button button_qr;
    private ImageButton button_return, button_sellect;
    private TextView text_img_title;
    // 裁剪临时文件夹
    private File mTempDir;
    /**
     * Path the camera was told to write to, read back when the capture returns.
     */
    private String mCurrentPhotoPath;
    /**
     * Name shared by the crop output in mTempDir and the saved copy in the cache directory.
     */
    private String fileName = "";
    private String count;
    private My_yh_dp_Info info;


    /**
     * Builds the views and listeners, makes the Temp folder, sets up the image loader and then
     * applies the mode from the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_yingyezhizhao_layout);
        findID();
        onclick();
        // Camera shots and crop outputs are stored in a "Temp" folder at the root of external
        // storage.
        mTempDir = new File(Environment.getExternalStorageDirectory(), "Temp");
        if (!mTempDir.exists()) {
            mTempDir.mkdirs();
        }
        //初始化imageloader
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);
        ImageLoader.getInstance().init(configuration);
        // Loading and failure both show the luka_2 drawable, and nothing is cached, so each
        // display loads the image again.
        DisplayImageOptions options = new DisplayImageOptions
                .Builder()
                .showImageOnLoading(R.drawable.luka_2)
                .showImageOnFail(R.drawable.luka_2)
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        Intent intent = getIntent();
        if (intent != null) {
            data = intent.getStringExtra("data");
            // Mode "3" is view-only and loads the shop image URL from the serialized info; count
            // is read but not used here.
            if (data.equals("3")) {
                count = intent.getStringExtra("count"); //获取图片的位置 用来显示
                info = (My_yh_dp_Info) intent.getSerializableExtra("info");
                layout_bj.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                button_qr.setVisibility(View.GONE);
                button_sellect.setVisibility(View.GONE);
                picPath_two = info.getRes().getSurl();
                ImageLoader.getInstance().displayImage(picPath_two, img, options);
            } else if (data.equals("1")) {
                // Mode "1" shows the earlier cropped uri only if an earlier pick was confirmed
                // (picPath_two is not empty); otherwise it shows the empty add area.
                if (!picPath_two.equals("")) {
                    layout_bj.setVisibility(View.GONE);
                    img.setVisibility(View.VISIBLE);
                    img.setImageURI(uri);
                    button_qr.setVisibility(View.VISIBLE);
                    button_sellect.setVisibility(View.VISIBLE);
                } else {
                    layout_bj.setVisibility(View.VISIBLE);
                    img.setVisibility(View.GONE);
                    button_qr.setVisibility(View.VISIBLE);
                    button_sellect.setVisibility(View.VISIBLE);
                }
            } else if (data.equals("2")) {
                // Mode "2" shows the URL from the "img" extra read-only and retitles the screen to
                // say it cannot be edited while claiming.
                String imgpath = intent.getStringExtra("img");
                ImageLoader.getInstance().displayImage(imgpath, img, options);
                layout_bj.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                button_qr.setVisibility(View.GONE);
                button_sellect.setVisibility(View.GONE);
                text_img_title.setText("店铺照片（认领过程中不可编辑）");
            }
        }
    }

    //findviewByid
    private void findID() {
        layout_bj = (RelativeLayout) findViewById(R.id.id_dpnj_img5);
        button_sellect = (ImageButton) findViewById(R.id.id_img_sellect_);
        button_return = (ImageButton) findViewById(R.id.zhenj_return_zj);
        img = (ImageView) findViewById(R.id.id_neib_jz);
        button_qr = (Button) findViewById(R.id.id_zhengj_qer);
        text_img_title = (TextView) findViewById(R.id.id_text_dp);
    }

    /**
     * One listener serves all four buttons and tells them apart by view id.
     */
    private void onclick() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_dpnj_img5:
                        showWindow();
                        break;
                    case R.id.id_img_sellect_:
                        showDialod_();
                        break;
                    case R.id.zhenj_return_zj:
                        // Both branches finish; the else branch also drops an unconfirmed pick so
                        // it does not outlive the screen.
                        if (!picPath_two.equals("")) {
                            finish();
                        } else {
                            picPath = "";
                            finish();
                        }
                        break;
                    case R.id.id_zhengj_qer:
                        // Confirming with nothing picked only shows a toast and stays on the
                        // screen.
                        if (picPath.equals("")) {
                            Toast.makeText(My_Dianpu_zp_Activitty.this, "请添加一张清晰的营业执照照片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Passes the result back through static fields: picPath_two gets the path
                        // and the caller's dataposition is set to 3.
                        if (data.equals("1")) {
                            picPath_two = picPath;
                            My_mendianxinxi_Activity.dataposition = 3;
                            finish();
                        } else if (data.equals("2")) {
                            My_Renl_Activity_Next.dataposition = 3;
                            picPath_two = picPath;
                            finish();
                        }
                        break;
                }
            }
        };
        button_qr.setOnClickListener(listener);
        button_sellect.setOnClickListener(listener);
        button_return.setOnClickListener(listener);
        layout_bj.setOnClickListener(listener);
    }

    /**
     * Asks before deleting; on "确定" it clears picPath and file and shows the add area again, and
     * "取消" only closes the dialog.
     */
    public void showDialod_() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("你确定要删除该图片吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                layout_bj.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                button_sellect.setVisibility(View.GONE);
                picPath = "";
                file = null;
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create();
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Same rule as the return button: an unconfirmed pick is cleared unless a confirmed path
        // exists.
        if (!picPath_two.equals("")) {
        } else {
            picPath = "";
        }
        super.onBackPressed();
    }

    /**
     * 点击添加照片 显示的popwindow
     */
    protected void showWindow() {
        // Inflates the camera, gallery and cancel popup and shows it at the bottom while the
        // window behind is dimmed.
        View view = LayoutInflater.from(this).inflate(
                R.layout.img_xiugai_windowlayout, null);
        RelativeLayout log = (RelativeLayout) view;
        window = new PopupWindow(log, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Dims the activity to alpha 0.3; the dismiss listener below sets it back to 1.0.
        lightOff();
        window.setAnimationStyle(R.style.anim_popup_dir);

        window.setOutsideTouchable(true);

        // A background drawable is set together with setOutsideTouchable so taps outside close the
        // popup.
        window.setBackgroundDrawable(new ColorDrawable(0x000000));
        window.setFocusable(true);
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        window_xiangjibutton = (Button) view
                .findViewById(R.id.img_window_button);
        window_xiangcen_button = (Button) view
                .findViewById(R.id.img_window_button1);
        window_quxiao_button = (Button) view
                .findViewById(R.id.img_window_button2);
        window_button();
        // 消除之后的回调方法
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getlayoutColor();
            }
        });
    }

    /**
     * Camera and gallery both end in onActivityResult; cancel only dismisses, which restores the
     * brightness.
     */
    private void window_button() {

        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_window_button:
                        getImageFromCamera();
                        break;
                    case R.id.img_window_button1:
                        // Opens the gallery picker; its result comes back with Crop.REQUEST_PICK.
                        Crop.pickImage(My_Dianpu_zp_Activitty.this);
                        break;
                    case R.id.img_window_button2:
                        window.dismiss();
                        break;

                    default:
                        break;
                }

            }
        };
        window_xiangjibutton.setOnClickListener(onClickListener);
        window_xiangcen_button.setOnClickListener(onClickListener);
        window_quxiao_button.setOnClickListener(onClickListener);

    }

    /**
     * 从照相机获取
     */
    protected void getImageFromCamera() {
        // Asks the camera app to write the full image into a new file in mTempDir rather than
        // return a thumbnail.
        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A local name that hides the fileName field, so the capture file does not change the crop
        // file name.
        String fileName = "Temp_camera" + String.valueOf(System.currentTimeMillis());
        File out = new File(mTempDir, fileName);
        Uri uri = Uri.fromFile(out);
        it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mCurrentPhotoPath = uri.getPath();

        startActivityForResult(it, REQUEST_CODE_CAPTURE_CAMEIA);

    }

    /**
     * Acts only on RESULT_OK; a gallery pick or a camera shot goes to beginCrop, and a crop result
     * goes to handleCrop.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        System.out.println(" onActivityResult result.getData() " + (result == null ? "null" : result.getData()));
        if (resultCode == RESULT_OK) {
            if (requestCode == Crop.REQUEST_PICK) {
                beginCrop(result.getData());
            } else if (requestCode == Crop.REQUEST_CROP) {
                handleCrop(resultCode, result);
            } else if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA) {
                System.out.println(" REQUEST_CODE_CAPTURE_CAMEIA " + mCurrentPhotoPath);
                // Crops only when a capture path was recorded in this instance.
                if (null != mCurrentPhotoPath) {
                    beginCrop(Uri.fromFile(new File(mCurrentPhotoPath)));
                }
            }
        }
    }

    /**
     * 定义处理剪切图片的方法
     *
     * @param resultCode
     * @param result
     */
    private void handleCrop(int resultCode, Intent result) {
        // Records the crop output as uri and picPath, closes the popup, saves a circle-masked copy
        // and shows the image with confirm and delete buttons.
        if (resultCode == RESULT_OK) {
            System.out.println(" handleCrop: Crop.getOutput(result) " + Crop.getOutput(result));
            uri = Crop.getOutput(result);
            picPath = cropFile.getAbsolutePath();
            window.dismiss();
            saveBitmap(uri);
            layout_bj.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            button_qr.setVisibility(View.VISIBLE);
            button_sellect.setVisibility(View.VISIBLE);
            img.setImageURI(uri);
        }
    }

    /**
     * 生成圆形图片的方法
     *
     * @param uri
     * @return
     */
    private Bitmap getCircleBitmap(Uri uri) {
        // Decodes the cropped file, draws a circle on a new RGB_565 bitmap of the same size, then
        // draws the image with SRC_IN.
        Bitmap bm = BitmapFactory.decodeFile(uri.getPath());
        Bitmap output = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(),
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bm.getWidth(), bm.getHeight());
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bm.getWidth() / 2, bm.getWidth() / 2,
                bm.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bm, rect, rect, paint);
        return output;
    }

    /**
     * 保存圆形图片到手机
     *
     * @param uri
     */
    public void saveBitmap(Uri uri) {
        Bitmap b = getCircleBitmap(uri);
        // Uses the internal cache only when external storage is removable and not mounted;
        // otherwise it uses the external cache directory.
        String path = Environment.isExternalStorageRemovable()
                && !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? getCacheDir()
                .getAbsolutePath()
                : getExternalCacheDir().getAbsolutePath();
        FileOutputStream fos = null;
        // The saved copy reuses the crop's name, so a crop named 12345.jpg in Temp is also written
        // as 12345.jpg in the cache.
        file = new File(path, fileName);
        boolean isSave = false;
        try {
            fos = new FileOutputStream(file);
            // 压缩图片并写入文件
            b.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.close();
            isSave = true;
        } catch (IOException e) {
            e.printStackTrace();
            isSave = false;
        }
        // A failed write is only printed; picPath still points at the crop file, not at this copy.
        if (isSave) {
            Log.e("filesize---", file.length() + "");
        }

    }

    /**
     * 第一步 开始裁剪图片
     *
     * @param source
     */

    private void beginCrop(Uri source) {
        // A millisecond timestamp gives each crop a new file name in mTempDir.
        fileName = System.currentTimeMillis() + ".jpg";
        cropFile = new File(mTempDir, fileName);

        Log.i("My_tp", cropFile.toString());
        Log.i("My_tp", picPath.toString());
        Uri outputUri = Uri.fromFile(cropFile);
        new File(picPath);

        // Launches the Crop activity with setCropType(false); its result comes back with
        // Crop.REQUEST_CROP.
        new Crop(source)
                .output(outputUri).setCropType(false).start(this);

    }

    /**
     * 从InputStream中获取数据
     *
     * @param inStream
     * @return
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        // Copies the stream in 1024-byte reads until read returns -1, so a 2500-byte stream takes
        // at least three reads (1024, 1024, 452). It closes both streams only on success.
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        byte[] data = outStream.toByteArray();
        outStream.close();
        inStream.close();
        return data;

    }

    /**
     * 弹出popWindow后的背景效果。
     */
    protected void lightOff() {
        // Lowers the whole window's alpha to 0.3 so the popup stands out.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.3f;
        getWindow().setAttributes(layoutParams);

    }

    /**
     * Restores full window alpha (1.0) after the popup closes.
     */
    protected void getlayoutColor() {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 1.0f;
        getWindow().setAttributes(layoutParams);
    }

}
