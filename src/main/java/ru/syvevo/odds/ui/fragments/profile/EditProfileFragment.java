/*
 * onViewCreated fills the form from the CurrentUserInfo held in Global. It also wires the cancel
 * and ready buttons, and a tap on the avatar opens ChooserImageFragment as a child dialog. The
 * picked bitmap comes back through onActivityResult, where it is shown as a thumbnail and
 * compressed into avatarFile. saveProfile then runs createUploadMediaTask before
 * createUpdateProfileTask when a file is waiting, or the update alone when none is. MainActivity's
 * progress overlay covers compression and both requests, and every outcome hides it again.
 */
package ru.syvevo.odds.ui.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import ru.syvevo.odds.application.GlideApp;
import ru.syvevo.odds.application.ODDSApp;
import ru.syvevo.odds.models.data.rb.profile.EditProfileData;
import ru.syvevo.odds.models.response.rb.getcurrentuserinfo.CurrentUserInfo;
import ru.syvevo.odds.models.response.rb.updateuser.UpdatedUser;
import ru.syvevo.odds.models.response.rb.uploadmediafile.UploadMedia;
import ru.syvevo.odds.preference.PreferenceManager;
import ru.syvevo.odds.singleton.Global;
import ru.syvevo.odds.ui.activity.MainActivity;
import ru.syvevo.odds.ui.fragments.authorization.ChooserImageFragment;
import ru.syvevo.odds.ui.widget.TextInputEditText;
import ru.syvevo.odds.utils.RBUtil;
import ru.syvevo.odds.utils.bitmapcompress.BitmapCompressListener;
import ru.syvevo.odds.utils.bitmapcompress.BitmapCompressUtil;
import ru.syvevo.odds.utils.validation.ValidationManager;

/**
 * Edits the signed-in user's avatar and name, as the third registration step does for the avatar:
 * a picked photo is uploaded as media, then the profile of authorId gets its id and the names. On
 * success the activity finishes with RESULT_OK; the cancel button just finishes it.
 */
public class EditProfileFragment extends Fragment {

    /**
     * Argument key written by newInstance and read in onCreate.
     */
    private static final String AUTHOR_ID = "author_id";

    private Context context;
    /**
     * The cast in onAttach means the host has to be a MainActivity or one of its subclasses; any
     * other host throws ClassCastException.
     */
    private MainActivity activity;
    private int authorId;
    /**
     * Non-null means a freshly compressed photo waits to be uploaded on the next save. onDestroy
     * deletes the file.
     */
    private File avatarFile;
    /**
     * Kept in the fragment instance, so when only the view is rebuilt, the picked but unsaved
     * photo is shown again instead of the server avatar.
     */
    private Bitmap avatarBitmap;
    private CircleImageView civAvatarEpf;
    private TextInputEditText tietFirstNameEpf, tietLastNameEpf;

    public static EditProfileFragment newInstance(int authorId) {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        args.putInt(AUTHOR_ID, authorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through newInstance.
        authorId = getArguments().getInt(AUTHOR_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Can be null when no user info is stored. The avatar then keeps the layout's image and
        // the names are left unfilled.
        CurrentUserInfo user = Global.getCurrentUserInfo();

        ImageButton ibCancelEpf = (ImageButton) view.findViewById(R.id.ibCancelEpf);
        ibCancelEpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        TextView tvReadyEpf = (TextView) view.findViewById(R.id.tvReadyEpf);
        tvReadyEpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RBUtil.hideKeyboardFrom(view);
                saveProfile();
            }
        });

        civAvatarEpf = (CircleImageView) view.findViewById(R.id.civAvatarEpf);
        civAvatarEpf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown through the child fragment manager so the chooser's getParentFragment call
                // reaches this fragment.
                new ChooserImageFragment().show(getChildFragmentManager(), "chooser image dialog");
            }
        });
        // A photo picked during this fragment's life takes precedence over the stored avatar URL.
        if (avatarBitmap != null) {
            civAvatarEpf.setImageBitmap(avatarBitmap);
        } else if (user != null && user.getAvatarUrl() != null) {
            GlideApp.with(context).load(user.getAvatarUrl()).dontAnimate().into(civAvatarEpf);
        }

        // the same rules as on the first registration screen
        tietFirstNameEpf = (TextInputEditText) view.findViewById(R.id.tietFirstNameEpf);
        ValidationManager.addUserDataValidation(tietFirstNameEpf, 15);
        tietLastNameEpf = (TextInputEditText) view.findViewById(R.id.tietLastNameEpf);
        ValidationManager.addUserDataValidation(tietLastNameEpf, 20);
        // The names are filled only on a fresh view, so restored state is not overwritten by the
        // stored names.
        if (savedInstanceState == null && user != null) {
            tietFirstNameEpf.setText(user.getFirstName());
            tietLastNameEpf.setText(user.getLastName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);

        // the photo picked in ChooserImageFragment
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            final Bitmap chooseBitmap = (Bitmap) returnIntent.getExtras().get("choose_bitmap");
            // Only the thumbnail, cropped to the avatar view's current size, is kept for display.
            // The full bitmap goes to compression.
            avatarBitmap = ThumbnailUtils.extractThumbnail(chooseBitmap, civAvatarEpf.getWidth(), civAvatarEpf.getHeight());
            civAvatarEpf.setImageBitmap(avatarBitmap);
            // The overlay stays up until the listener reports success or failure.
            activity.showProgressBarScreen();
            // The compressed avatar is written as avatar_epf in the app's files directory, at the
            // 800 x 800 size ChooserImageFragment prepares for.
            BitmapCompressUtil.compressBitmap(chooseBitmap, ODDSApp.getAppContext().getFilesDir(), "avatar_epf", 1, 100, 800, 800, true, new BitmapCompressListener() {
                @Override
                public void onComplete(File file) {
                    avatarFile = file;
                    activity.hideProgressBarScreen();
                }

                @Override
                public void onError(Exception exception) {
                    // On failure avatarFile keeps whatever file it held before, while the
                    // thumbnail already shows the new pick.
                    Toast.makeText(context, R.string.text_failed_to_load_image, Toast.LENGTH_LONG).show();
                    activity.hideProgressBarScreen();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The file is needed only for the upload request, so it is removed whether or not it was
        // sent.
        if (avatarFile != null && avatarFile.exists()) {
            avatarFile.delete();
        }
    }

    /**
     * The names are sent trimmed; the avatar is added only when a compressed file exists.
     */
    private void saveProfile() {
        EditProfileData epd = new EditProfileData();
        epd.setFirstName(tietFirstNameEpf.getText().toString().trim());
        epd.setLastName(tietLastNameEpf.getText().toString().trim());

        activity.showProgressBarScreen();
        // A new photo has to be uploaded first, because the profile update needs the media id the
        // server returns.
        if (avatarFile != null) {
            epd.setAvatar(avatarFile);
            createUploadMediaTask(epd);
        } else {
            createUpdateProfileTask(epd);
        }
    }

    private void createUploadMediaTask(final EditProfileData epd) {
        // The bearer header is built from the stored token for every request.
        String userToken = RequestManager.getBearerToken(PreferenceManager.getUserToken());
        File fileAvatar = epd.getAvatar();
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), fileAvatar);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", fileAvatar.getName(), requestBody);
        Global.getRBApi().uploadMedia(userToken, part, null, null, null).enqueue(new Callback<UploadMedia>() {
            @Override
            public void onResponse(@NotNull Call<UploadMedia> call, @NotNull Response<UploadMedia> response) {
                // A reply that arrives after the fragment left its activity is dropped without
                // touching the views or the overlay.
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    Global.setUploadMedia(response.body());
                    // The returned id becomes the avatar reference of the profile update, chaining
                    // the two requests.
                    epd.setAvatarId(response.body().getId());
                    createUpdateProfileTask(epd);
                } else {
                    // A failed upload ends the chain before the profile update. Pressing ready
                    // again uploads the same file once more.
                    showError(R.string.text_error_server);
                }
            }

            @Override
            public void onFailure(@NotNull Call<UploadMedia> call, @NotNull Throwable t) {
                if (!isAdded()) return;
                showError(R.string.text_no_internet);
            }
        });
    }

    private void createUpdateProfileTask(final EditProfileData epd) {
        String userToken = RequestManager.getBearerToken(PreferenceManager.getUserToken());
        // authorId from the arguments picks the profile to update. The body carries the trimmed
        // names and, after an upload, the avatar id.
        Global.getRBApi().updateUserJson(userToken, String.valueOf(authorId), epd).enqueue(new Callback<UpdatedUser>() {
            @Override
            public void onResponse(@NotNull Call<UpdatedUser> call, @NotNull Response<UpdatedUser> response) {
                if (!isAdded()) return;
                if (response.isSuccessful() && response.body() != null) {
                    Global.setUpdatedUser(response.body());
                    CurrentUserInfo user = Global.getCurrentUserInfo();
                    ConverterModels.copyUpdatedUserModelToCurrentUserInfoModel(response.body(), user);
                    // stored again, so the new name and avatar outlive the process
                    Global.setCurrentUserInfo(user);
                    activity.hideProgressBarScreen();
                    // RESULT_OK tells whoever started the activity that the profile changed; the
                    // overlay is hidden before finishing.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    // Any non-successful status or an empty body counts as a server error.
                    showError(R.string.text_error_server);
                }
            }

            @Override
            public void onFailure(@NotNull Call<UpdatedUser> call, @NotNull Throwable t) {
                if (!isAdded()) return;
                // Retrofit calls onFailure when no response arrived or it could not be processed;
                // both cases are shown as no internet.
                showError(R.string.text_no_internet);
            }
        });
    }

    /**
     * Every failed step ends here, so each error path hides the overlay before the toast.
     */
    private void showError(int message) {
        activity.hideProgressBarScreen();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
