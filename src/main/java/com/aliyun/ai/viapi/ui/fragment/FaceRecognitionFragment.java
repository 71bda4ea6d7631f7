/*
 * Shows a screen for picking one or two face photos from the gallery, previewing them upright, and
 * starting face matching or face detection in the background. onCreate sets up the
 * OVFaceRecognition engine: license check first, then the native handle built from five model
 * files. onViewCreated binds the views. onClick sends each button to its own path. Gallery picks
 * return through onActivityResult, which fills firstImagePath/secondImagePath and the preview
 * bitmaps. Match and detect refuse to start until the needed paths are set, then lock the controls
 * with setControlsBusy and hand this fragment to the callable and consumer objects. The helpers
 * generateFileName, getOutputPath and loadScaledBitmap build the result file location and
 * size-limited bitmaps.
 */
package com.aliyun.ai.viapi.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ui.action.FaceDetectCallable;
import app.ui.action.FaceDetectResultConsumer;
import app.ui.action.FaceMatchCallable;
import app.ui.action.FaceMatchErrorConsumer;
import app.ui.action.FaceMatchResultConsumer;
import app.ui.action.FaceRecognitionErrorConsumer;

import com.aliyun.ai.viapi.OVFaceRecognition;
import com.aliyun.ai.viapi.R$style;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import meta.uemapp.aisport.R;
import meta.uemapp.aisport.aliyun.SportInit;

public class FaceRecognitionFragment extends Fragment implements View.OnClickListener {
    public static final String LOG_TAG = FaceRecognitionFragment.class.getSimpleName();

    public Button startMatchButton;
    public Button startDetectButton;
    public Button choiceFace1Button;
    public Button choiceFace2Button;
    public ProgressBar loadingBar;

    public ImageView image1View;
    public ImageView image2View;
    public ImageView outImageView;

    public TextView outPathView;
    public TextView scoreView;
    public TextView qualityView;
    public TextView matchResultView;

    /**
     * Gallery file paths for face 1 and face 2; they stay null until a pick succeeds, and
     * start_match / start_detect check them before starting work.
     */
    public String firstImagePath;
    public String secondImagePath;
    public String outputDir;
    public String fileName;
    public boolean pendingFlag = true;

    public OVFaceRecognition faceRecognition;

    /**
     * Which slot (1 or 2) the next gallery result fills; any value other than 1 makes
     * onActivityResult write to the second slot.
     */
    public int selectedFace = 1;
    public Bitmap firstBitmap;
    public Bitmap secondBitmap;
    public Bitmap resultBitmap;

    /**
     * Re-enables the four action buttons and hides the progress bar, undoing setControlsBusy; it
     * touches the bound views, so it needs onViewCreated to have run.
     */
    public final void setControlsIdle() {
        startMatchButton.setEnabled(true);
        startDetectButton.setEnabled(true);
        choiceFace1Button.setEnabled(true);
        choiceFace2Button.setEnabled(true);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Disables all four buttons and shows the spinner, so no new pick or run can start while a
     * background job holds this fragment.
     */
    public final void setControlsBusy() {
        startMatchButton.setEnabled(false);
        startDetectButton.setEnabled(false);
        choiceFace1Button.setEnabled(false);
        choiceFace2Button.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_face_match, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startMatchButton = view.findViewById(R.id.start_match);
        startDetectButton = view.findViewById(R.id.start_detect);
        startMatchButton.setOnClickListener(this);
        startDetectButton.setOnClickListener(this);
        choiceFace1Button = view.findViewById(R.id.btn_choice_face1);
        choiceFace1Button.setOnClickListener(this);
        choiceFace2Button = view.findViewById(R.id.btn_choice_face2);
        choiceFace2Button.setOnClickListener(this);
        view.findViewById(R.id.btn_choice_face2).setOnClickListener(this);
        loadingBar = view.findViewById(R.id.match_loading);

        image1View = view.findViewById(R.id.image1);
        image2View = view.findViewById(R.id.image2);

        outPathView = view.findViewById(R.id.result_out_path);
        // Tapping the output path text opens the saved result image in an external viewer (see the
        // result_out_path case in onClick).
        outPathView.setOnClickListener(this);

        outImageView = view.findViewById(R.id.image_out);
        scoreView = view.findViewById(R.id.score);
        qualityView = view.findViewById(R.id.quality);
        matchResultView = view.findViewById(R.id.match_result);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so it only touches the host activity window and the engine,
        // never the view fields.
        R$style.setFullScreenImmersive(getActivity());
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        faceRecognition = new OVFaceRecognition();
        final String mPath = R$style.getLicensePath();
        // The license is checked before the tracking handle is created from the model files.
        faceRecognition.nativeCheckLicense(mPath);

        // Root of the app's own external files directory; getOutputPath writes result PNGs
        // directly under it.
        outputDir = SportInit.appContext.getExternalFilesDir("").toString();

        String face_detection = R$style.getFaceModelPath("face_detection.model");
        String face_landmarks = R$style.getFaceModelPath("face_landmarks.model");
        String face_id = R$style.getFaceModelPath("face_id.model");
        String face_validate = R$style.getFaceModelPath("face_validate.model");
        String face_iqa = R$style.getFaceModelPath("face_iqa.model");

        // The paths are passed in the order detection, landmarks, validate, id, iqa, which differs
        // from the order in which they are built above.
        faceRecognition.nativeFaceTrackCreateHandle(face_detection, face_landmarks, face_validate, face_id, face_iqa);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choice_face1:
                selectedFace = 1;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Both face pickers use request code 1; onActivityResult tells them apart by
                // selectedFace, not by the code.
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_choice_face2:
                selectedFace = 2;
                Intent intent1 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent1, 1);
                break;
            case R.id.result_out_path:
                // The path is rebuilt from the current outputDir and fileName, so it points at
                // whatever name generateFileName last produced.
                String path = getOutputPath();
                File file = new File(path);
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                Uri uri;
                Context context = getContext();
                String filePath = file.getAbsolutePath();
                // Looks up an existing MediaStore image row whose DATA column equals the file's
                // absolute path, so that a content URI can be handed to the viewer instead of a
                // raw file path.
                Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    Uri baseUri = Uri.parse("content://media/external/images/media");
                    uri = Uri.withAppendedPath(baseUri, "" + id);
                } else {
                    if (file.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, filePath);
                        // If the file is not yet indexed but exists on disk, a new MediaStore row
                        // is inserted for its path and the returned URI is used.
                        uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    } else {
                        uri = null;
                    }
                }
                intent2.setDataAndType(uri, "image/*");
                startActivity(intent2);
                break;
            case R.id.start_match:
                // Matching needs both faces; without them only a short toast is shown and the
                // controls stay enabled.
                if (firstImagePath != null && secondImagePath != null) {
                    setControlsBusy();
                    FaceMatchCallable callable = new FaceMatchCallable(this);
                    // FaceMatchCallable runs on an io thread; its result goes to
                    // FaceMatchResultConsumer and any error to FaceRecognitionErrorConsumer, both
                    // on the main thread, so they can touch views.
                    new SingleFromCallable<>(callable)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FaceMatchResultConsumer(this), new FaceRecognitionErrorConsumer(this));
                } else {
                    Toast.makeText(getContext(), "必须选择两张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.start_detect:
                // Detection needs only face 1; its errors go to FaceMatchErrorConsumer rather than
                // to the consumer used by matching.
                if (firstImagePath == null) {
                    Toast.makeText(getContext(), "必须选择人脸1", Toast.LENGTH_SHORT).show();
                } else {
                    setControlsBusy();
                    FaceDetectCallable detectCallable = new FaceDetectCallable(this);
                    new SingleFromCallable<>(detectCallable)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new FaceDetectResultConsumer(this), new FaceMatchErrorConsumer(this));
                }
                break;
            default:

        }
    }

    @Override

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the picker returns the chosen image URI; it is turned into a file
                // path so that the orientation can be read and the image decoded from disk.
                Uri selectedImage = data.getData();
                String filePath = R$style.getFilePathFromUri(getContext(), selectedImage);
                if (selectedFace == 1) {
                    firstImagePath = filePath;
                    // The stored orientation angle is used to rotate the decoded bitmap, so the
                    // preview shows the photo upright; a 0 angle keeps the bitmap as decoded.
                    int degree = R$style.getPhotoOrientation(firstImagePath);
                    firstBitmap = BitmapFactory.decodeFile(firstImagePath);
                    if (degree != 0) {

                        firstBitmap = R$style.rotateAndFlipBitmap(firstBitmap, degree, false, false, false);
                    }
                    image1View.setImageBitmap(firstBitmap);
                } else {
                    secondImagePath = filePath;
                    int degree = R$style.getPhotoOrientation(secondImagePath);
                    secondBitmap = BitmapFactory.decodeFile(secondImagePath);
                    if (degree != 0) {
                        secondBitmap = R$style.rotateAndFlipBitmap(secondBitmap, degree, false, false, false);
                    }
                    image2View.setImageBitmap(secondBitmap);
                }

            } else {
                // A cancelled or failed pick only logs; both stored paths and bitmaps keep their
                // previous values.
                Log.e(LOG_TAG, "operation error");
            }
        }
    }

    /**
     * Builds fileName as FACE-MATCH- followed by the current time as
     * year-month-day-hour:minute:second. Two calls within the same second give the same name, and
     * the name contains colons.
     */
    public final void generateFileName() {
        SimpleDateFormat dateFormat = new SimpleDateFormat();
        dateFormat.applyPattern("yyyy-MM-dd-HH:mm:ss");
        Date now = new Date();
        String date = dateFormat.format(now);
        fileName = "FACE-MATCH-" + date;
    }

    public final String getOutputPath() {
        // Joins outputDir, fileName and .png; if generateFileName has not run, Java string
        // concatenation puts the text null in place of the name.
        return outputDir + "/" + fileName + ".png";
    }


    /**
     * Decodes an image file at a reduced sample size based on its dimensions, then re-encodes it
     * as JPEG until the bytes are at most 4096 KB, and returns a bitmap decoded from those JPEG
     * bytes.
     */
    public final Bitmap loadScaledBitmap(String filePath) {
        Bitmap bitmap;
        BitmapFactory.Options options;

        int scale;
        int width;
        int height;

        options = new BitmapFactory.Options();
        // set this to be true so that the options object is populated with size info only.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth/outHeight and allocates no
        // pixels; the flag is cleared before the real decode.
        BitmapFactory.decodeFile(filePath, options);
        // reset the inJustDecodeBounds flag.
        options.inJustDecodeBounds = false;

        // set scale values calculated from image size.
        width = options.outWidth;
        height = options.outHeight;

        // Landscape images wider than 1080 are scaled by width, portrait images taller than 1920
        // by height, using truncated division: 4000x3000 gives 4000/1080 = 3.7, so 3; 3000x4000
        // gives 4000/1920 = 2.08, so 2. Square images, and images within the limits, keep scale 1.
        if (width > height && width > 1080) {
            scale = (int) (width / 1080f);
        } else if (width < height && height > 1920) {
            scale = (int) (height / 1920f);
        } else {
            scale = 1;
        }

        // inSampleSize is kept at least 1.
        options.inSampleSize = scale > 0 ? scale : 1;
        // get the bitmap
        bitmap = BitmapFactory.decodeFile(filePath, options);

        // Size is measured in whole kilobytes by integer division, so the loop runs only while the
        // JPEG is 4097 KB or more.
        int quality = 100;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
        // Each pass clears the stream, re-encodes at the current quality and then lowers quality
        // by 10, so the qualities tried run 100, 100, 90, 80 and so on.
        while ((os.toByteArray().length / 1024) > 4096) {
            os.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality = quality - 10;
        }
        // The returned bitmap is decoded from the compressed JPEG bytes, not the bitmap decoded
        // from the file, so it carries the JPEG quality loss.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(os.toByteArray()), null, null);

        return bitmap;
    }


}
