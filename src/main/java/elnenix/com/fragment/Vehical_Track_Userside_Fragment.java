/*
 * Collects one vehicle trip entry for the logged-in employee and posts it to the server. When the
 * view is created, the vehicle list is fetched into the spinner. Choosing a vehicle fetches its
 * start reading, and text watchers derive kilometers (end minus start) and average (kilometers
 * over liters). A camera photo or a picked file is uploaded first under the selected vehicle id,
 * and the name the server returns is kept in imageName for the submit. Submit checks the required
 * fields, sends every value with imageName, then opens the dashboard fragment; vehicleId,
 * vehicalList and imageName are set by network callbacks and read by the click handlers.
 */
package elnenix.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.FileUtils;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.activity.DashBoard;
import elnenix.com.model.UserDetail;
import elnenix.com.model.VehicalList;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

public class Vehical_Track_Userside_Fragment extends Fragment {

    TextView txt_emp_name, start_reading, end_reading, kilometers, liters, amount, average;
    Spinner sp_vehical_list;
    ImageView img_camera, img_attachament;
    Button btn_vehicle;
    /**
     * Set from the spinner selection; it stays null until the vehicle list has arrived and an item
     * is selected, which the submit and attachment taps both check.
     */
    String vehicleId;
    UserDetail userDetail;
    VehicalList vehicalList;
    /**
     * Last parsed end reading and liters, written by changeKM and changeAverage; an empty field is
     * stored as 0.
     */
    float end, liter;
    /**
     * Server-returned name of the last uploaded image; null until an upload succeeds, and passed
     * as is to insertVehicle.
     */
    String imageName;
    /**
     * Multipart part built from the file last picked from storage.
     */
    MultipartBody.Part multipart;
    /**
     * Progress dialog for image uploads, created anew for each upload and dismissed in both upload
     * callbacks.
     */
    ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehical__track__userside_, container, false);
        DashBoard.settitle("Vehicle Tracking");
        // userDetail must be loaded before findIDs, which writes the employee's full name from it.
        userDetail = PrefUtils.getCurrentUser(getContext());
        findIDs(view);
        // The list arrives asynchronously; until then the spinner is empty and vehicalList is
        // null.
        getVehiclelist(getContext());
        return view;
    }

    private void findIDs(View view) {
        txt_emp_name = view.findViewById(R.id.txt_emp_name);
        start_reading = view.findViewById(R.id.start_reading);
        end_reading = view.findViewById(R.id.end_reading);
        kilometers = view.findViewById(R.id.km);
        liters = view.findViewById(R.id.liter);
        amount = view.findViewById(R.id.amount);
        average = view.findViewById(R.id.average);
        sp_vehical_list = view.findViewById(R.id.sp_vehical_list);
        img_camera = view.findViewById(R.id.img_camera);
        img_attachament=view.findViewById(R.id.img_attachament);
        btn_vehicle = view.findViewById(R.id.btn_submit);

        txt_emp_name.setText(userDetail.getFirstname() + " " + userDetail.getLastname());
        end_reading.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes kilometers on every edit of the end reading, deletions included.
                changeKM();
            }
        });

        liters.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Average is recomputed only when liters change; editing the end reading updates
                // kilometers but leaves average as it was until liters is edited again.
                changeAverage();
            }
        });

        sp_vehical_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions match list order because the adapter is built from the same
                // getMainDataArrayList, so index i picks the same vehicle.
                if (vehicalList != null) {
                    // The id is a string in the model; Integer.valueOf converts it for the
                    // start-reading request, while vehicleId keeps the string form for submit and
                    // uploads.
                    loadStartReading(Integer.valueOf(vehicalList.getMainDataArrayList().get(i).getVehicle_master_id()));
                    vehicleId = vehicalList.getMainDataArrayList().get(i).getVehicle_master_id();
                }
            }

            private void loadStartReading(int vehicle_master_id) {
                APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
                apiInterface.getStartReading(vehicle_master_id).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-success status has no body, so nothing is shown.
                        if (!response.isSuccessful()) return;
                        try {
                            // The body text is shown verbatim as the start reading; changeKM then
                            // recomputes kilometers in case an end reading was typed before the
                            // reply arrived.
                            String str_start_reading = response.body().string();
                            start_reading.setText(str_start_reading);
                            changeKM();

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit requires a selected vehicle. vehicleId is parsed here, before any
                // field is checked; with no vehicle loaded the user is told and nothing is sent.
                if (vehicleId == null) {
                    Toast.makeText(getContext(), "Please select Vehicle", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both ids are held as strings and parsed to int for the insert request.
                int emp = Integer.parseInt(userDetail.getEmployee_master_id());
                int vehicle = Integer.parseInt(vehicleId);
                String start = start_reading.getText().toString();
                String end = end_reading.getText().toString();
                String KM = kilometers.getText().toString();
                String ltr = liters.getText().toString();
                String amt = amount.getText().toString();
                String avr = average.getText().toString();


                // Fields are checked in the order end reading, liters, amount, and only the first
                // empty one gets an error. Kilometers and average are not checked and are sent as
                // shown, possibly empty.
                if (end.equals("")) {
                    end_reading.setError("Please Enter End Reading");
                } else if (ltr.equals("")) {
                    liters.setError("Please Enter Liters");
                } else if (amt.equals("")) {
                    amount.setError("Please Enter Amount");
                } else {
                    // The shared progress dialog opened here is dismissed in both insertVehicle
                    // callbacks.
                    ProgressdialogUtility.showdilog(getActivity(), "Please Wait...");
                    // imageName is null unless an upload has succeeded.
                    insertVehicle(emp, vehicle, start, end, KM, ltr, amt, avr, imageName);
                }
            }
        });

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
        img_attachament.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked file is uploaded under the vehicle's id, so a vehicle must be loaded.
                if (vehicleId == null) {
                    Toast.makeText(getContext(), "Please select Vehicle", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The picker needs read access to external storage; without it only the permission
                // is requested.
                if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
                } else {
                    startGallery();
                }
            }
        });
    }

    /**
     * Wraps the file-chooser intent in a system chooser and starts it with request code 1000,
     * which onActivityResult routes to the upload of the picked file.
     */
    private void startGallery() {

        Intent chooseFile;
        Intent intent;
        chooseFile = getFileChooserIntent();
        chooseFile.setAction(Intent.ACTION_GET_CONTENT);
        intent = Intent.createChooser(chooseFile, "stock");
        startActivityForResult(intent, 1000);

    }

    /**
     * Builds a GET_CONTENT intent limited to images and PDFs; CATEGORY_OPENABLE offers only items
     * whose URI can be opened as a stream.
     */
    private Intent getFileChooserIntent() {

        String[] FILECHOOSER_MIMETYPES = {"image/*", "application/pdf"};
        Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
        fileintent.addCategory(Intent.CATEGORY_OPENABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the type is a wildcard and EXTRA_MIME_TYPES narrows the choices to
            // the two listed types.
            fileintent.setType("*/*");
            fileintent.putExtra(Intent.EXTRA_MIME_TYPES, FILECHOOSER_MIMETYPES);
        } else {
            // Older versions take a single type string, so join the types with "|"
            String mimeTypes = "";
            for (int i = 0, len = FILECHOOSER_MIMETYPES.length; i < len; i++) {
                mimeTypes += FILECHOOSER_MIMETYPES[i] + "|";
            }
            fileintent.setType(mimeTypes.substring(0, mimeTypes.length() - 1));
        }
        return fileintent;
    }

    /**
     * Request code 100 routes the result to the camera branch of onActivityResult, which reads the
     * thumbnail bitmap from the result extras.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 100);
    }

    /**
     * Average = kilometers / liters, so 150 km and 10 liters give 15.0. An empty kilometers field
     * makes Float.valueOf throw, the catch swallows it, and average is left unchanged. An empty
     * liters field counts as 0.
     */
    private void changeAverage() {
        try {
            String KM = kilometers.getText().toString();
            String liter_amt = liters.getText().toString();

            float KM1 = Float.valueOf(KM);
            if (liter_amt.equals("")) {
                liter = 0;
            } else {
                liter = Float.valueOf(liter_amt);
            }

            // A zero on either side shows a warning instead of dividing, so no infinite or NaN
            // average is written.
            if (KM1 != 0 && liter != 0) {
                float avrr = KM1 / liter;
                if (KM.equals("")) {
                    average.setText(0);
                    kilometers.setText(0);
                } else {
                    average.setText(String.valueOf(avrr));
                }
            } else {
                Toast.makeText(getContext(), "Kilometer or average should not be zero", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Kilometers = end − start, so start 1200 and end 1350 give 150.0. Until the start reading has
     * come, nothing is computed; the start reply computes it. An empty end reading counts as 0.
     */
    private void changeKM() {
        String start1 = start_reading.getText().toString();
        String end1 = end_reading.getText().toString();
        if (start1.equals("")) {
            return;
        }

        float start = Float.valueOf(start1);
        if (end1.equals("")) {
            end = 0;
        } else {
            end = Float.valueOf(end1);
        }

        float ans = 0;
        float ans2;

        // Only a strictly larger end reading yields kilometers; equal readings fall to the else
        // branch.
        if (start < end) {
            ans2 = end - start;
            kilometers.setText(String.valueOf(ans2));
        } else {
            // An empty or zero end reading raises no warning, so the field can be cleared while
            // typing, and kilometers keep their previous value. A nonzero end at or below start,
            // e.g. start 1200 and end 1100, warns and sets kilometers to 0.0.
            if (end != 0) {
                Toast.makeText(getContext(), "End reading should be greater than start reading", Toast.LENGTH_SHORT).show();
                kilometers.setText(String.valueOf(ans));
            }
        }
    }

    /**
     * Posts the trip entry, with readings, kilometers, liters, amount and average sent as the
     * strings shown in the fields. On success the server's reply text is toasted and the dashboard
     * replaces this fragment, with the transaction added to the back stack. A non-success status
     * only closes the progress dialog.
     */
    private void insertVehicle(int emp, int vehicle, String start, String end, String KM, String ltr, String amt, String avr, String imgname) {

        APIInterface apiInterface = APIClient.getClient().create(APIInterface.class);
        apiInterface.insertVehicleValue(emp, vehicle, start, end, KM, ltr, amt, avr, imgname).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        String str_response = response.body().string();
                        Toast.makeText(getContext(), str_response, Toast.LENGTH_SHORT).show();

                        Fragment fragment = new DashBoard_Fragment();
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                // Failures are only logged; the form stays filled, so the user can submit again.
                Log.d("Failed", "" + t.getMessage());

            }
        });
    }

    /**
     * Loads all vehicles into the spinner and fills vehicalList, which the selection listener
     * needs before it can set vehicleId.
     */
    void getVehiclelist(final Context context) {

        APIClient.getClient().create(APIInterface.class).getVehicleList().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String str_vehical = response.body().string();
                        // The response is a bare array, so wrap it in an object for Gson
                        String main_string = "{data :" + str_vehical + "}";
                        vehicalList = new GsonBuilder().create().fromJson(main_string, VehicalList.class);
                        // The adapter gets the vehicle objects themselves; each row's text is
                        // built from them in createItemView.
                        CustomArrayAdapter arrayAdapter = new CustomArrayAdapter(getContext(), R.layout.companylist_row, vehicalList.getMainDataArrayList());

                        sp_vehical_list.setAdapter(arrayAdapter);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(context, "NetWork Connection Error", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Spinner adapter that shows each vehicle as name and number. It is declared over String but
     * is handed the MainData list through a raw List, and reads rows from its own items list.
     */
    public class CustomArrayAdapter extends ArrayAdapter<String> {
        private final LayoutInflater mInflater;
        private final Context mContext;
        private final int mResource;
        private final List<VehicalList.MainData> items;

        public CustomArrayAdapter(final Context context,
                                  final int resource, final List objects) {
            super(context, resource, 0, objects);
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mResource = resource;
            items = objects;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // The closed spinner and its dropdown use the same row layout and text.
            return createItemView(position, convertView, parent);
        }


        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup parent) {
            return createItemView(position, convertView, parent);
        }

        private View createItemView(final int position, final View convertView, final ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = mInflater.inflate(mResource, parent, false);
            TextView rowItem = view.findViewById(R.id.companyname);
            VehicalList.MainData vehical = items.get(position);
            // The size passed to StringBuilder only sets its initial capacity; the row text is
            // name, comma, number, e.g. "Van,AB 12".
            rowItem.setText(new StringBuilder(vehicalList.getMainDataArrayList().size()).append(vehical.getVehicle_name()).append(",").append(vehical.getVehicle_no()));

            return view;
        }
    }

    /**
     * Resolves the content URI to a File through FileUtils and wraps it as a form-data part under
     * partName with the file's own name; the part's media type is parsed from the URI string.
     */
    private MultipartBody.Part prepareFilePart(String partName, Uri fileUri) {
        File file = FileUtils.getFile(getContext(), fileUri);

        RequestBody requestFile = RequestBody.create(MediaType.parse(fileUri.toString()), file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Uploads one image with the vehicle id. On success imageName takes the returned name for
     * the later submit.
     */
    public void image_upload(final RequestBody id,
                             MultipartBody.Part body, final Context context) {

        // Stored in the shared field, which both callbacks below dismiss.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please Wait");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Call<ResponseBody> call = APIClient.getClient().create(APIInterface.class).upload_vehicle_image(id, body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dialog.dismiss();
                if (response.isSuccessful()) {
                    try {
                        // Each successful upload overwrites imageName, so only the latest name is
                        // submitted.
                        imageName = response.body().string();
                        Log.v("Upload", imageName);
                        Toast.makeText(context, "success", Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    private void saveAndUploadPhoto(Bitmap inImage) {
        // Every capture writes the same cache file name, so each new photo replaces the previous
        // file.
        File finalFile = new File(getContext().getCacheDir(), "Imaplant");
        try {

            finalFile.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compresses at JPEG quality 100 into memory, then writes those bytes to the cache
            // file.
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream outputStream = new FileOutputStream(finalFile);
            outputStream.write(bitmapdata);
            outputStream.flush();
            outputStream.close();
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("*/*"), finalFile);
            // The part is named "upload", and the file is sent with ".jpg" appended to its name.
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("upload", finalFile.getName() + ".jpg", requestFile);
            // The upload id is built from vehicleId, so a vehicle must be selected before
            // capturing.
            image_upload(createPartFromString(vehicleId), body, getContext());
            // The preview is set right after the upload is queued, before the server replies.
            img_attachament.setImageBitmap(inImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1000 is the file picker and 100 the camera; resultCode is not checked, only
        // that a result intent came back.
        if (requestCode == 1000) {
            if (intent != null) {
                Uri uri = null;
                try {

                    uri = intent.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);

                    RequestBody someData = RequestBody.create(MediaType.parse("*/*"), "stock");
                    multipart = prepareFilePart("stock", uri);
                    // When decoding yields no bitmap the preview is hidden, otherwise it shows the
                    // image; either way the file is then uploaded under the part name "stock" with
                    // the current vehicleId.
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "null", Toast.LENGTH_SHORT).show();
                        File file = FileUtils.getFile(getContext(), uri);
                        img_attachament.setVisibility(View.GONE);
                    } else {
                        img_attachament.setVisibility(View.VISIBLE);
                        img_attachament.setImageBitmap(bitmap);
                    }
                    image_upload(createPartFromString(vehicleId), multipart, getContext());
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        } else {
            if (requestCode == 100) {
                if (intent != null) {
                    try {
                        // The camera returns a small thumbnail bitmap under the "data" extra; any
                        // exception here, such as missing extras, is swallowed.
                        Bitmap photo = (Bitmap) intent.getExtras().get("data");
                        saveAndUploadPhoto(photo);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }
    }

    /**
     * Wraps a plain string as a form-data body, used for the vehicle id in uploads.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }


}
