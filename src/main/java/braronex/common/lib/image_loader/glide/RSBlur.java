/*
 * Blurs a bitmap with the RenderScript blur intrinsic and writes the result back into the same
 * bitmap, which is then returned. Each call creates its own RenderScript context, input and output
 * allocations and script. The finally block destroys them whether the blur succeeds or throws.
 */
package braronex.common.lib.image_loader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blurs a bitmap in place with RenderScript.
 */
public class RSBlur {
    public static Bitmap blur(Context context, Bitmap source, int radius) throws RSRuntimeException {
        Allocation input = null;
        Allocation output = null;
        ScriptIntrinsicBlur script = null;
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            input = Allocation.createFromBitmap(
                    renderScript, source, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);

            // The output allocation copies the input's type, so copyTo can write back into source
            // with matching size and element layout.
            output = Allocation.createTyped(renderScript, input.getType());
            // The intrinsic is created for four 8-bit channels per pixel, so source must have a
            // layout that fits that element.
            script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            script.setInput(input);
            // RenderScript accepts blur radii above 0 and up to 25, so a radius outside that range
            // makes this call throw.
            script.setRadius(radius);
            script.forEach(output);
            output.copyTo(source);
        } finally {
            // Each resource is null-checked because a failure partway through leaves the later
            // ones unassigned.
            if (renderScript != null) {
                // Only this call's context: other blurs may still be using theirs.
                renderScript.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (script != null) {
                script.destroy();
            }
        }
        return source;
    }
}
