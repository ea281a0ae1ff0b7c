/*
 * Lets a newly registered user pick an avatar, shows it in a circle view, and uploads it before
 * the app moves on to its main screen. A chosen picture comes back through onActivityResult. It is
 * cut down to a thumbnail for display and, in the background, compressed into a file under the
 * app's internal files directory. Tapping Ready with a picture runs two chained requests: a
 * multipart media upload, then a profile update that carries the returned media id. The host
 * AuthorizationActivity then opens the main activity. avatarBitmap and avatarFile are the state
 * these steps share, and the host's progress overlay is shown and hidden across the asynchronous
 * steps.
 */
package ru.syvevo.odds.ui.fragments.authorization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.syvevo.odds.R;
import ru.syvevo.odds.api.ConverterModels;
import ru.syvevo.odds.api.RequestManager;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.rb.profile.EditProfileData;
import ru.syvevo.odds.models.response.rb.updateuser.UpdatedUser;
import ru.syvevo.odds.models.response.rb.uploadmediafile.UploadMedia;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.AuthorizationActivity;
import ru.syvevo.odds.ui.custom.OnBackPressedListener;
import ru.syvevo.odds.utils.bitmapcompress.BitmapCompressListener;
import ru.syvevo.odds.utils.bitmapcompress.BitmapCompressUtil;

@Deprecated
public class RegistrationStep3Fragment extends Fragment implements OnBackPressedListener {


    /**
     * Set only in onAttach, and only when the host is AuthorizationActivity. Every progress, error
     * and navigation call below casts it back to that type, so the fragment has to live in that
     * activity.
     */
    private AppCompatActivity activity;
    private Context context;
    /**
     * The compressed copy of the chosen image on disk. The compressor callback fills it
     * asynchronously and the upload reads it. It is deleted after a successful profile update or
     * in onDestroy.
     */
    private File avatarFile;
    /**
     * Thumbnail shown in the circle view. Whether it is null decides whether Ready uploads or
     * simply leaves the screen.
     */
    private Bitmap avatarBitmap;
    private ConstraintLayout clRsf4;
    private TextView tvReadyRfs4;
    private ImageButton ibCancelRfs4;
    private CircleImageView civAvatarRfs4;
    private TextView tvInitialRfs4;
    private Button bAddPhotoRfs4;

    private static int RESULT_LOAD_IMG = 1;

    public RegistrationStep3Fragment() {

    }

    /**
     * The context is kept for toasts, with the application context as a fallback.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context != null) {
            this.context = context;
        } else {
            this.context = ODDSApp.getAppContext();
        }
        if (context instanceof AuthorizationActivity) {
            activity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);




    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration_step3, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clRsf4 = (ConstraintLayout) view.findViewById(R.id.clRsf4);
        ibCancelRfs4 = (ImageButton) view.findViewById(R.id.ibCancelEpf);
        ibCancelRfs4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvReadyRfs4 = (TextView) view.findViewById(R.id.tvReadyRfs4);
        tvReadyRfs4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a chosen picture, Ready starts the upload chain. Without one it goes
                // straight to the main activity, the same way back does.
                if (avatarBitmap != null) {
                    uploadAvatarTask();
                } else {
                    onBackPressed();
                }
            }
        });
        tvInitialRfs4 = (TextView) view.findViewById(R.id.tvInitialRfs4);
        // The initials of the user stored in Global at registration act as a placeholder until an
        // image is chosen.
        tvInitialRfs4.setText(Global.getRegisteredUser().getInitials());
        tvInitialRfs4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createChooserImageFragment();
            }
        });
        civAvatarRfs4 = (CircleImageView) view.findViewById(R.id.civAvatarEpf);
        civAvatarRfs4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createChooserImageFragment();
            }
        });
        // Restores the view from avatarBitmap when the view is recreated for the same fragment
        // instance. Exactly one of the initials and the image is visible.
        civAvatarRfs4.setImageBitmap(avatarBitmap);
        if (avatarBitmap != null) {
            tvInitialRfs4.setVisibility(View.INVISIBLE);
            civAvatarRfs4.setVisibility(View.VISIBLE);
        } else {
            tvInitialRfs4.setVisibility(View.VISIBLE);
            civAvatarRfs4.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the host's progress overlay when the fragment stops while it is not visible.
        if (!isVisible()) {
            ((AuthorizationActivity)activity).hideProgressBarScreen();
        }
    }

    /**
     * Back never pops this screen. It goes on to the main activity, so the avatar step can be
     * skipped.
     */
    @Override
    public void onBackPressed() {
        startMainActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {

        super.onActivityResult(requestCode, resultCode, returnIntent);

        // Only request code 110 with RESULT_OK is handled, and the bitmap is read from the extra
        // "choose_bitmap". If no bitmap arrives, a toast is shown and the earlier avatar stays as
        // it was.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            final Bitmap chooseBitmap = (Bitmap) returnIntent.getExtras().get("choose_bitmap");
            if (chooseBitmap == null) {
                Toast.makeText(context, R.string.text_failed_to_load_image, Toast.LENGTH_LONG).show();
                return;
            }
            // Scales and centre-crops the pick to the circle view's current size. For example, a
            // 1200x800 image with a 300x300 view becomes a 300x300 square taken from the middle.
            avatarBitmap = ThumbnailUtils.extractThumbnail(chooseBitmap, civAvatarRfs4.getWidth(), civAvatarRfs4.getHeight());
            civAvatarRfs4.setImageBitmap(avatarBitmap);
            if (avatarBitmap != null) {
                tvInitialRfs4.setVisibility(View.INVISIBLE);
                civAvatarRfs4.setVisibility(View.VISIBLE);
            } else {
                tvInitialRfs4.setVisibility(View.VISIBLE);
                civAvatarRfs4.setVisibility(View.INVISIBLE);
            }
            ((AuthorizationActivity) activity).showProgressBarScreen();
            // The full-size pick, not the thumbnail, is compressed and written to the internal
            // files directory under the name avatar_reg. On success the resulting file becomes
            // avatarFile.
            BitmapCompressUtil.compressBitmap(chooseBitmap, ODDSApp.getAppContext().getFilesDir(), "avatar_reg", 1, 100, 800, 800, false, new BitmapCompressListener() {
                @Override
                public void onComplete(File file) {
                    avatarFile = file;
                    // The full-size bitmap is recycled once compression has finished or failed,
                    // because nothing reads it after that.
                    if (!chooseBitmap.isRecycled()) {
                        chooseBitmap.recycle();
                    }
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                }

                @Override
                public void onError(Exception exception) {
                    // On failure avatarFile is left unchanged, which is null on a first pick. The
                    // thumbnail is shown, but Ready will not upload a new file.
                    Toast.makeText(context, R.string.text_failed_to_load_image, Toast.LENGTH_LONG).show();
                    if (!chooseBitmap.isRecycled()) {
                        chooseBitmap.recycle();
                    }
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the temporary avatar file if it still exists when the fragment is destroyed, for
        // example when the user leaves without uploading.
        if (avatarFile != null && avatarFile.exists()) {
            avatarFile.delete();
            avatarFile = null;
        }
    }

    /**
     * Opens the image chooser as a dialog in this fragment's child fragment manager.
     */
    private void createChooserImageFragment() {
        ChooserImageFragment chooserImageFragment =  new ChooserImageFragment();
        chooserImageFragment.show(getChildFragmentManager(), "chooser image dialog");
    }

    private void startMainActivity() {
        ((AuthorizationActivity) activity).startMainActivity();
    }




    /**
     * Does nothing while no compressed file exists. Otherwise it wraps the file in an
     * EditProfileData, which then travels through both the upload and the profile update.
     */
    private void uploadAvatarTask() {
        if (avatarFile == null) return;
        EditProfileData epd = new EditProfileData();
        epd.setAvatar(avatarFile);
        createUploadMediaTask(true, epd);
    }

    /**
     * First step of the chain. It shows the overlay when asked, then uploads the avatar file.
     */
    private void createUploadMediaTask(boolean isShowProgress, final EditProfileData epd) {
        if (isShowProgress) {
            ((AuthorizationActivity)activity).showProgressBarScreen();
        }
        // The user token comes from preferences and is formatted as a bearer header by
        // RequestManager.
        String userToken = RequestManager.getBearerToken(PreferenceManager.getUserToken());
        File fileAvatar = epd.getAvatar();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileAvatar);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileAvatar.getName(), requestBody);
        Global.getRBApi().uploadMedia(userToken, part, null, null, null).enqueue(new Callback<UploadMedia>() {
            @Override
            public void onResponse(@NotNull Call<UploadMedia> call, @NotNull Response<UploadMedia> response) {
                // Responses that arrive after the fragment is detached are dropped, so the
                // activity cast is never reached for them.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    UploadMedia uploadMedia = response.body();
                    if (uploadMedia != null) {
                        // The upload result is stored globally, and its id becomes the avatar id
                        // for the profile update that is sent next.
                        Global.setUploadMedia(uploadMedia);
                        epd.setAvatarId(uploadMedia.getId());
                        createUpdateProfileTask(epd);
                    } else {
                        ((AuthorizationActivity)activity).hideProgressBarScreen();
                        ((AuthorizationActivity)activity).showErrorServerScreen();
                        return;
                    }
                } else {
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                    ((AuthorizationActivity)activity).showErrorServerScreen();
                    return;
                }
                ((AuthorizationActivity)activity).showProgressBarScreen();
            }

            @Override
            public void onFailure(@NotNull Call<UploadMedia> call, @NotNull Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                t.printStackTrace();
                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

    /**
     * Second step of the chain. It sends the edit data to the update-user endpoint for the id of
     * the current user held in Global.
     */
    private void createUpdateProfileTask(final EditProfileData epd) {
        String userToken = RequestManager.getBearerToken(PreferenceManager.getUserToken());
        Integer userId = Global.getCurrentUserInfo().getId();
        Global.getRBApi().updateUserJson(userToken, String.valueOf(userId), epd).enqueue(new Callback<UpdatedUser>() {
            @Override
            public void onResponse(@NotNull Call<UpdatedUser> call, @NotNull Response<UpdatedUser> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    UpdatedUser updatedUser = response.body();
                    // The server's updated user is copied into the shared current-user model, so
                    // later screens read the new profile.
                    ConverterModels.copyUpdatedUserModelToCurrentUserInfoModel(updatedUser, Global.getCurrentUserInfo());
                    // The temporary file is deleted and cleared from the edit data. avatarFile
                    // still points to it, but the exists check in onDestroy then skips it.
                    if (epd.getAvatar() != null && epd.getAvatar().exists()) {
                        epd.getAvatar().delete();
                        epd.setAvatar(null);
                    }
                    startMainActivity();
                } else {
                    ((AuthorizationActivity)activity).hideProgressBarScreen();
                    ((AuthorizationActivity)activity).showErrorServerScreen();
                    return;
                }
                ((AuthorizationActivity)activity).showProgressBarScreen();
            }

            @Override
            public void onFailure(@NotNull Call<UpdatedUser> call, @NotNull Throwable t) {
                t.printStackTrace();
                if (!isAdded()) return;
                ((AuthorizationActivity)activity).hideProgressBarScreen();
                ((AuthorizationActivity)activity).showErrorNoInternetScreen();
            }
        });
    }

}
