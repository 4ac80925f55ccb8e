/*
 * Finds an image file under a directory, preferring a subfolder chosen by screen density. The
 * constructor reads the app context's density once and maps it to a folder suffix. resolveFile
 * then tries that subfolder first and falls back to the plain directory.
 */
package app.bridge;

import android.text.TextUtils;

import com.solvavo.android.KonyMain;

import java.io.File;

public class DensityResourceResolver {

    private static final String folderLdpi = "/drawable-ldpi";
    private static final String folderMdpi = "/drawable-mdpi";
    private static final String folderHdpi = "/drawable-hdpi";
    private static final String folderXhdpi = "/drawable-xhdpi";
    private static final String folderXxhdpi = "/drawable-xxhdpi";
    private static final String folderXxxhdpi = "/drawable-xxxhdpi";
    
    /**
     * Stays empty when there is no app context or the density is not listed, and resolveFile then
     * skips the subfolder lookup.
     */
    private String densityFolder = "";

    public static final String HANDLER_NAME = "IrisFunctionalPreviewResourceHandler";
    
    public DensityResourceResolver() {
    	this.selectDensityFolder();
    }
    
    private void selectDensityFolder() {
        if (KonyMain.getAppContext() == null) {
            return;
        }
        else {
            int density = KonyMain.getAppContext().getResources().getDisplayMetrics().densityDpi;
            // Only the exact dpi values listed here match; for example, 420 selects the xxhdpi
            // folder, while an unlisted value such as 500 leaves the folder empty.
            switch(density)  {
                case 120:
                case 140:
                    this.densityFolder = folderLdpi;
                    break;
                case 160:
                case 180:
                    this.densityFolder = folderMdpi;
                    break;
                case 200:
                case 213:
                case 220:
                case 240:
                    this.densityFolder = folderHdpi;
                    break;
                case 260:
                case 280:
                case 300:
                case 320:
                    this.densityFolder = folderXhdpi;
                    break;
                case 340:
                case 360:
                case 400:
                case 420:
                case 440:
                case 450:
                case 480:
                    this.densityFolder = folderXxhdpi;
                    break;
                case 560:
                case 600:
                case 640:
                    this.densityFolder = folderXxxhdpi;
                    break;
                default:
                	return;

            }
        }
    }
    
    public File resolveFile(String directoryPath, String key) {
        String densityFolder = this.densityFolder;
        if (!TextUtils.isEmpty(densityFolder)) {
            // For directory /res, key a.png and 420 dpi, this checks /res/drawable-xxhdpi/a.png;
            // if that file is absent, the result is /res/a.png, returned whether or not it exists.
            File f = new File(directoryPath + densityFolder + "/" + key);
            if (f.exists()) {
                return f;
            }
        }
        return new File(directoryPath, key);
    }
}
