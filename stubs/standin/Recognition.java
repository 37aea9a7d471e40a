package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;
import java.util.Arrays;
import javax.imageio.ImageIO;

/**
 * Stand-in helper shared by the three stand-in recognition engines: it reads no card, only the
 * image. Status 1 with charInfo = GBK {"width":W,"height":H} and trailing zero bytes when the bytes
 * decode as an image, 3 when they don't, -2 when there are none.
 */
public class Recognition {

    public final int status;
    public final byte[] charInfo;

    public Recognition(byte[] img) {
        BufferedImage image = null;
        try {
            if (img != null && img.length > 0) {
                image = ImageIO.read(new ByteArrayInputStream(img));
            }
        } catch (Exception e) {
            image = null;
        }
        status = img == null || img.length == 0 ? -2 : image == null ? 3 : 1;
        if (image == null) {
            charInfo = null;
        } else {
            String json = "{\"width\":" + image.getWidth() + ",\"height\":" + image.getHeight() + "}";
            charInfo = Arrays.copyOf(json.getBytes(Charset.forName("GBK")), json.length() + 16);
        }
    }
}
