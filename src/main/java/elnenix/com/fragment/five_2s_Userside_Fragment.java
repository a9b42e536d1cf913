/*
 * Lets the user take up to two camera photos and shows each as a thumbnail in a horizontal strip.
 * A camera tap checks permission and starts the capture. onActivityResult then passes the returned
 * thumbnail to savePhoto, which writes it as a JPEG to the cache, keeps the bitmap in
 * selectedimage and adds a new row through setimages. Once two photos are held, a message dialog
 * is shown and the camera button is hidden, and the next button replaces this fragment with
 * five_3s_Userside_Fragment.
 */
package elnenix.com.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import elnenix.com.R;
import elnenix.com.activity.DashBoard;

public class five_2s_Userside_Fragment extends Fragment {
    ImageView img_camera, img_first;
    LinearLayout horizontal_scrollView;
    Button btn_next;
    private static final int CAMERA_REQUEST = 100;
    /**
     * Bitmaps captured so far; its size decides when the camera button is hidden.
     */
    ArrayList<Bitmap> selectedimage = new ArrayList<>();
    Dialog dialog_for_msg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_five_2s__userside_, container, false);
        DashBoard.settitle("2S ");
        findids(view);
        return view;
    }

    private void findids(View view) {
        img_camera = view.findViewById(R.id.image_camera);
        btn_next = view.findViewById(R.id.btn_save);
        horizontal_scrollView = view.findViewById(R.id.lnr_horizontal);
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This tap opens the camera only if the camera permission is already granted.
                // Otherwise it only requests the permission.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 2000);
                } else {
                    openCamera();
                }
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment newFragment = new five_3s_Userside_Fragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, newFragment);
                // The transaction is not added to the back stack.
                transaction.commit();
            }
        });
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST) {
            if (data != null) {
                try {
                    // Only the thumbnail in the "data" extra is used; a null bitmap is ignored and
                    // exceptions are swallowed.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    if (photo != null) {
                        savePhoto(photo);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
    }

    private void savePhoto(Bitmap inImage) {
        // The same cache file name is reused for every photo, so each capture overwrites the
        // previous file.
        File finalFile = new File(getContext().getCacheDir(), "Imaplant");
        try {
            finalFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compressed at JPEG quality 50 before being written to the cache file.
            inImage.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream outputStream = new FileOutputStream(finalFile);
            outputStream.write(bitmapdata);
            outputStream.flush();
            outputStream.close();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("*/*"), finalFile);
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("upload", finalFile.getName() + ".jpg", requestFile);
            selectedimage.add(inImage);
            // setimages must run before img_first is used: it inflates a fresh row and points
            // img_first at it, so each photo lands in its own row.
            setimages();
            img_first.setImageBitmap(inImage);
            // The first photo leaves size 1 and the camera stays. The second makes size 2, shows
            // the limit dialog and hides the camera button, so no third capture starts from this
            // screen.
            if (selectedimage.size() >= 2) {
                openDialogforMessage();
                img_camera.setVisibility(View.GONE);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void openDialogforMessage() {
        dialog_for_msg = new Dialog(getActivity());
        dialog_for_msg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_for_msg.setContentView(R.layout.dialog_conformation);
        dialog_for_msg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog cannot be cancelled by back or an outside touch; only the OK button closes
        // it.
        dialog_for_msg.setCancelable(false);
        dialog_for_msg.setCanceledOnTouchOutside(false);
        Button btn_ok = (Button) dialog_for_msg.findViewById(R.id.btn_ok);
        TextView textView = (TextView) dialog_for_msg.findViewById(R.id.max_size);
        textView.setText("You can add maximum 2 Photos");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_for_msg.dismiss();
            }
        });
        dialog_for_msg.show();
    }

    void setimages() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.single_row_image, null);
        img_first = view.findViewById(R.id.myimageview);
        // Rows are appended in capture order, so the newest thumbnail ends up last in the strip.
        horizontal_scrollView.addView(view);
    }
}
