/*
 * The scan button starts the camera, and onActivityResult takes the returned thumbnail. readQrCode
 * turns it into pixels and decodes a QR code from them, keeping the text in qrText. The send
 * button runs only while qrText is set. It posts the typed message with the QR text and the stored
 * user's details, and shows the server's reply as a toast.
 */
package elnenix.com.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import elnenix.com.R;
import elnenix.com.Utility.PrefUtils;
import elnenix.com.Utility.ProgressdialogUtility;
import elnenix.com.model.UserDetail;
import elnenix.com.retrofit.APIClient;
import elnenix.com.retrofit.APIInterface;

/**
 * QR scan: reads the QR code in a camera picture and sends its text with the user's message to
 * the server (qrScanner).
 */
public class BarcodeActivity extends AppCompatActivity {

    /**
     * The value only has to match the check in onActivityResult, which ignores results for any
     * other request code.
     */
    private static final int CAMERA_REQUEST = 100;
    Button btn_scan, btn_send;
    ImageView img_qr;
    TextView txt_qr_result;
    EditText edit_message;
    UserDetail user;
    /**
     * Null until a picture decodes. A later picture with no readable code sets it back to null, so
     * a stale result cannot be sent.
     */
    String qrText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode);
        user = PrefUtils.getCurrentUser(this);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_send = (Button) findViewById(R.id.btn_send);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        txt_qr_result = (TextView) findViewById(R.id.txt_qr_result);
        edit_message = (EditText) findViewById(R.id.edit_message);
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No output Uri is supplied, so the camera app returns only a small Bitmap in the
                // result extras.
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, CAMERA_REQUEST);
            }
        });
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrText == null) {
                    Toast.makeText(BarcodeActivity.this, "Please scan a QR code first", Toast.LENGTH_SHORT).show();
                } else {
                    sendScan(edit_message.getText().toString(), qrText);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera returns only a thumbnail Bitmap in the "data" extra.
        if (requestCode == CAMERA_REQUEST && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                img_qr.setImageBitmap(photo);
                // The assignment happens even when decoding fails, which is what clears an earlier
                // result.
                qrText = readQrCode(photo);
                if (qrText == null) {
                    txt_qr_result.setText("");
                    Toast.makeText(this, "No QR code found", Toast.LENGTH_SHORT).show();
                } else {
                    txt_qr_result.setText(qrText);
                }
            }
        }
    }

    /* the text of the QR code in the picture, or null when there is none */
    static String readQrCode(Bitmap bitmap) {
        // getPixels copies ARGB ints row by row with a stride of width. A 100x80 bitmap fills an
        // array of 8000 ints.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource reduces each pixel to brightness. HybridBinarizer turns that into
        // black and white, which QRCodeReader then searches for a code.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(binaryBitmap).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            return null;
        }
    }

    /**
     * The title argument carries the QR text. The call sends the employee id, mobile, email,
     * message, that title and the department name through the complain endpoint.
     */
    void sendScan(String message, String title) {
        // The dialog opened here is closed in both onResponse and onFailure, so it does not stay
        // on screen after the call ends.
        ProgressdialogUtility.showdilog(this, "Please wait");
        APIClient.getClient().create(APIInterface.class).complain(user.getEmployee_master_id(), user.getMob_num(),
                user.getEmail_id(), message, title, user.getDepartmentBean().getDepartment_name()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ProgressdialogUtility.dismiss_dialog();
                if (response.isSuccessful()) {
                    try {
                        // The whole reply body is read as text and shown directly as the toast
                        // message.
                        Toast.makeText(BarcodeActivity.this, response.body().string(), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any non-2xx status is reported with this one message, whatever the server
                    // sent.
                    Toast.makeText(BarcodeActivity.this, "Server is Down", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ProgressdialogUtility.dismiss_dialog();
                Toast.makeText(BarcodeActivity.this, "Network Connection error", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
