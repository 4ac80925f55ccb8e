/*
 * Stand-in for the native Vulkan blur renderer. There is no Vulkan device here: vulkanEnabled is
 * false, so callers take their RenderScript path, and blur() delivers no result.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;

public class BlurRenderer {
    public static boolean vulkanEnabled = false;

    public interface VulkanBlurListener {
        void vulkanBlur(Bitmap result);
    }

    public BlurRenderer(Context context) {
    }

    public void blur(Bitmap input, float radius, VulkanBlurListener listener) {
    }
}
