package braronex.common.lib.image_loader.glide;

import android.text.TextUtils;

import braronex.common.lib.img.R;

public class ProcessingUrlTool {
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    public static String IMAGE_DOMAIN = "https://res.images.example";

    public ProcessingUrlTool() {
    }

    public static Object covert(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return R.drawable.icn_empty_portrait;
        } else {
            // The test is contains, not startsWith, so a scheme anywhere in the string leaves it
            // unprefixed.
            if (imgUrl.contains(HTTP) || imgUrl.contains(HTTPS)) {
                return imgUrl;
            }

            // relative paths are resolved against the image host
            imgUrl = IMAGE_DOMAIN + imgUrl;
        }

        return imgUrl;
    }
}
