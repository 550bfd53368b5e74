// Stand-in written for this project for the vincent file picker's ImagePickActivity: picks up
// to "MaxNumber" images (jpg, jpeg, png, bmp, gif, webp: what BitmapFactory decodes) and returns
// them as "ResultPickImage" (ArrayList<ImageFile>) with "Done" = "Done". See PickActivity.
package com.vincent.filepicker.activity;

import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;

public class ImagePickActivity extends PickActivity<ImageFile> {
    @Override
    String[] suffixes() { return new String[]{"jpg", "jpeg", "png", "bmp", "gif", "webp"}; }

    @Override
    ImageFile make(File file) { return new ImageFile(file); }

    @Override
    String resultKey() { return "ResultPickImage"; }
}
