/*
 * onViewCreated offers two sources, camera and gallery. Each starts an outside app through
 * startChooserActivity with its own request code. onActivityResult tells the two replies apart by
 * that code, decodes the image through decodeBitmap at a reduced size and forwards it to the
 * parent fragment. cameraFile is the one piece of state shared between openCamera and the camera's
 * reply. It is saved in the instance state, so it outlives a rebuilt dialog while the camera app
 * is in front.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import ru.syvevo.odds.R;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.utils.RBUtil;

/**
 * Dialog that picks a photo from the camera or the gallery. The picked image goes to the parent
 * fragment's onActivityResult with request code 110, RESULT_OK and the Bitmap in the
 * "choose_bitmap" extra; then the dialog closes. Back or a tap outside closes it with nothing.
 */
public class ChooserImageFragment extends AppCompatDialogFragment {

    /**
     * EditProfileFragment matches the literal 110 and "choose_bitmap" in its own onActivityResult,
     * so these two values must change together with it.
     */
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 110;
    private static final String EXTRA_CHOOSE_BITMAP = "choose_bitmap";

    /**
     * These codes are used only for this dialog's own startActivityForResult calls. They need only
     * differ from each other.
     */
    private static final int REQUEST_CODE_CAMERA = 111;
    private static final int REQUEST_CODE_GALLERY = 112;
    private static final String STATE_CAMERA_FILE = "camera_file";

    /**
     * Large photos are decoded at a power-of-two fraction of their size, as long as both sides
     * stay at least this long; the avatar is compressed to 800 x 800 afterwards.
     */
    private static final int MIN_SIDE_IMAGE = 800;

    private Context context;
    /**
     * Set in openCamera, then read and deleted when the camera's reply arrives.
     */
    private File cameraFile;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path saved in onSaveInstanceState, so a camera reply that arrives after the
        // dialog was rebuilt still finds its file.
        if (savedInstanceState != null && savedInstanceState.getString(STATE_CAMERA_FILE) != null) {
            cameraFile = new File(savedInstanceState.getString(STATE_CAMERA_FILE));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) outState.putString(STATE_CAMERA_FILE, cameraFile.getAbsolutePath());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chooser_image, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvCameraCif = (TextView) view.findViewById(R.id.tvCameraCif);
        // the camera choice is offered only on devices that have one
        tvCameraCif.setVisibility(RBUtil.hasCamera() ? View.VISIBLE : View.GONE);
        tvCameraCif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        TextView tvGalleryCif = (TextView) view.findViewById(R.id.tvGalleryCif);
        tvGalleryCif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });
    }

    /**
     * The camera writes the full-size photo into the cache through the app's FileProvider.
     */
    private void openCamera() {
        // The external cache is used when it is available, otherwise the internal cache. The fixed
        // name means each capture overwrites the one before.
        File directory = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        cameraFile = new File(directory, "chooser_camera.jpg");
        // The camera app gets a content URI with a write grant rather than a raw file path, so it
        // can fill a file owned by this app.
        Uri uri = FileProvider.getUriForFile(context, "ru.syvevo.odds.fileProvider", cameraFile);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startChooserActivity(intent, REQUEST_CODE_CAMERA);
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startChooserActivity(intent, REQUEST_CODE_GALLERY);
    }

    private void startChooserActivity(Intent intent, int requestCode) {
        try {
            // If no app can handle the intent, only a toast is shown. The dialog stays open so the
            // other source can still be tried.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
            Toast.makeText(context, R.string.text_failed_to_load_image, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick returns here without any toast, and the dialog stays open.
        if (resultCode != Activity.RESULT_OK) return;

        Bitmap bitmap;
        if (requestCode == REQUEST_CODE_CAMERA) {
            // The app opens its own file through a file URI. The temporary photo is deleted right
            // after decoding, whether decoding worked or not.
            bitmap = decodeBitmap(Uri.fromFile(cameraFile));
            cameraFile.delete();
        } else if (requestCode == REQUEST_CODE_GALLERY && data != null && data.getData() != null) {
            bitmap = decodeBitmap(data.getData());
        } else {
            return;
        }

        // decodeBitmap gives null for an unreadable stream, and BitmapFactory gives null for data
        // it cannot decode; both cases end here.
        if (bitmap == null) {
            Toast.makeText(context, R.string.text_failed_to_load_image, Toast.LENGTH_LONG).show();
            return;
        }

        Intent returnIntent = new Intent();
        // The Bitmap travels as a Parcelable extra, but the intent is never started. It is handed
        // straight to the parent's onActivityResult.
        returnIntent.putExtra(EXTRA_CHOOSE_BITMAP, bitmap);
        // getParentFragment is called without a check, so the dialog has to be shown through a
        // fragment's child fragment manager, as EditProfileFragment does.
        getParentFragment().onActivityResult(REQUEST_CODE_CHOOSE_IMAGE, Activity.RESULT_OK, returnIntent);
        dismiss();
    }

    /**
     * @return null when the image can't be read
     */
    private Bitmap decodeBitmap(Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try {
            // first pass: the size only
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream inputStream = contentResolver.openInputStream(uri);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated.
            BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            options.inSampleSize = 1;
            // The sample size doubles while both halved sides still reach 800. For a 4000 x 3000
            // photo: at 1 the halves are 2000 and 1500, so it becomes 2; at 2 the halves are 1000
            // and 750, so it stays 2 and decoding gives about 2000 x 1500. A side below 1600 keeps
            // it at 1.
            while (options.outWidth / (options.inSampleSize * 2) >= MIN_SIDE_IMAGE
                    && options.outHeight / (options.inSampleSize * 2) >= MIN_SIDE_IMAGE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;

            // The stream is opened a second time because the bounds pass has already consumed the
            // first one.
            inputStream = contentResolver.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            return bitmap;
        } catch (IOException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
