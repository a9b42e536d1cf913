/*
 * Runs the 4S step screen, where the user takes photos with the device camera and sees each one as
 * a new thumbnail row in a horizontal strip. A camera-icon tap checks the camera permission and
 * launches an image-capture intent, and onActivityResult extracts the returned bitmap and passes
 * it to savePhoto. savePhoto caches a JPEG copy, appends the bitmap to selectedimage, adds and
 * fills a row through setimages, and at two photos shows a notice and hides the camera icon. The
 * save button replaces this fragment with the 5S fragment in the activity's content frame.
 */
package elnenix.com.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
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

public class five_4s_Userside_Fragment extends Fragment {
    /**
     * Request code shared by openCamera and onActivityResult; a capture result is accepted only
     * when the two match.
     */
    private static final int CAMERA_REQUEST = 100;
    Button btn_next;
    /**
     * img_first is repointed by every setimages call, so it refers to the newest thumbnail row's
     * image view and is null before the first photo.
     */
    ImageView img_camera,img_first;
    LinearLayout horizontal_scrollView;
    /**
     * Bitmaps captured on this screen, in capture order; savePhoto compares its size with 2 to
     * decide when to stop further captures.
     */
    ArrayList<Bitmap> selectedimage = new ArrayList<Bitmap>();
    Dialog dialog_for_msg;
    public five_4s_Userside_Fragment() {
        // Required empty public constructor
    }


    /**
     * findids runs before the view is returned, so every view field and listener is set before the
     * user can tap anything.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_five_4s__userside_, container, false);
        DashBoard.settitle("4S ");
        findids(view);
        return view;
    }

    /**
     * Finds the camera icon, save button and thumbnail strip, then wires the camera and next
     * listeners; the stored strip is where setimages appends rows.
     */
    private void findids(View view) {
        img_camera = (ImageView) view.findViewById(R.id.image_camera);
        btn_next = (Button) view.findViewById(R.id.btn_save);
        horizontal_scrollView = (LinearLayout) view.findViewById(R.id.lnr_horizontal);
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera opens only if the camera permission is already held. A tap without
                // it just asks for it, and a later tap opens the camera.
                if ( ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 2000);
                } else {
                    openCamera();
                }
            }
        });

        // Advances to the 5S step by replacing this fragment in content_frame.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment fragment_pictures = new five_5s_Userside_Fragment();
                fragmentTransaction.replace(R.id.content_frame,fragment_pictures);
                // With no back stack entry, pressing Back does not bring this screen back, and the
                // photos collected in this fragment are not restored.
                fragmentTransaction.commit();
            }
        });

    }

    /**
     * No output URI is supplied, so the camera returns only a small bitmap in the "data" extra.
     */
    private void openCamera() {
        Intent uploadIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(uploadIntent,CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and a non-null intent are the only guards; a missing bitmap is stopped
        // by the null check below, and missing extras by the catch.
        if (requestCode == CAMERA_REQUEST && data != null) {
            try {
                Bundle image = data.getExtras();
                Bitmap photo = (Bitmap) image.get("data");
                if (null != photo) {
                    savePhoto(photo);
                }
            } catch (Exception e) {
                String message = e.getMessage();
            }
        }

    }

    /**
     * Caches and shows one captured bitmap. Worked through: photo one gives selectedimage size 1
     * and one visible row. Photo two gives size 2, so the notice opens and the camera icon
     * disappears, which blocks any third capture from the icon.
     */
    private void savePhoto(Bitmap photo) {
        // Each save reuses this one cache file name, so only the latest photo's bytes remain on
        // disk.
        File path = new File(getContext().getCacheDir(), "Imaplant");
        try {
            // If the file already exists this returns false quietly, and the stream opened below
            // truncates the file before writing.
            path.createNewFile();
            // Convert bitmap to byte array
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 50 out of 100 trades image detail for a smaller cached file.
            photo.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            byte[] bitmapdata = bos.toByteArray();

//write the bytes in file
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            fileOutputStream.write(bitmapdata);
            fileOutputStream.flush();
            fileOutputStream.close();
            RequestBody requestBody =
                    RequestBody.create(MediaType.parse("*/*"), path);
            MultipartBody.Part.createFormData("upload", path.getName()+".jpg", requestBody);
            selectedimage.add(photo);
            // This must precede setImageBitmap, since it creates the row and moves img_first onto
            // it. Otherwise the first photo would meet a null view and later photos would
            // overwrite the prior row.
            setimages();
            img_first.setImageBitmap(photo);
            // The check follows the add, so it first holds on the second photo.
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

    /*
 this function used for dialog for message
  */
    private void openDialogforMessage() {
        // A new dialog is built on every call, full width and without a title; cancel by Back or
        // outside touch is turned off, leaving the OK button as the only way to close it.
        dialog_for_msg = new Dialog(getActivity());
        dialog_for_msg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_for_msg.setContentView(R.layout.dialog_conformation);
        dialog_for_msg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog_for_msg.setCancelable(false);
        dialog_for_msg.setCanceledOnTouchOutside(false);
        Button btn_ok = (Button) dialog_for_msg.findViewById(R.id.btn_ok);
        TextView txt_msg = (TextView) dialog_for_msg.findViewById(R.id.max_size);
        txt_msg.setText("You can add maximum 2 Photos");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_for_msg.dismiss();
            }
        });
        dialog_for_msg.show();
    }

    /**
     * Each call inflates and appends exactly one thumbnail row to the strip and makes img_first
     * refer to that row's image view.
     */
    void setimages(){
        LayoutInflater layoutInflater =
                (LayoutInflater)getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating without a parent discards the row root's own layout params, so the strip
        // applies its defaults when the row is added.
        View view = layoutInflater.inflate(R.layout.single_row_image, null);
        img_first = (ImageView) view.findViewById(R.id.myimageview);
        horizontal_scrollView.addView(view);

    }




}
