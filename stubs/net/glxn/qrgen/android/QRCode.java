// Stand-in for QRGen's Android module (net.glxn.qrgen.android): the QR matrix is made by the
// served qrgen core (AbstractQRCode, ZXing) and drawn into an android.graphics.Bitmap, which
// file() writes as a PNG temporary file.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QRCode extends AbstractQRCode {

    private final String mText;

    private QRCode(String text) {
        mText = text;
        qrWriter = new QRCodeWriter();
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    @Override
    public File file() {
        try {
            return writeFile(createTempFile());
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    @Override
    public File file(String name) {
        try {
            return writeFile(createTempFile(name));
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    @Override
    protected void writeToStream(OutputStream stream) throws IOException, WriterException {
        // Always writes a black-on-white PNG at quality 100, whatever image type was chosen.
        // QRGen's Android QRCode encodes in the chosen type.
        toBitmap(createMatrix(mText)).compress(Bitmap.CompressFormat.PNG, 100, stream);
    }

    private File writeFile(File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            writeToStream(out);
        } catch (WriterException e) {
            throw new IOException(e);
        } finally {
            out.close();
        }
        return file;
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
