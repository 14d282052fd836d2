/*
 * Stand-in for the image picker library's picker screen (com.lzy.imagepicker), which no registry
 * these machines reach serves (it is a JCenter/JitPack artifact). Written from what its callers
 * in this tree expect of it: one image chosen, answered to the opener's onActivityResult.
 *
 * Open it with startActivityForResult(new Intent(context, ImageGridActivity.class), requestCode).
 * Optional extras:
 *   "TAKE" (boolean, EXTRAS_TAKE_PICKERS): take a photo with the camera app instead of choosing
 *           a file; the photo is saved under this app's external Pictures folder.
 *   "path" (String, EXTRA_PATH): a file or folder whose images are listed too.
 * It lists, newest first, the image files under the device's Pictures and DCIM folders, this
 * app's own external Pictures folder and the "path" extra, one row per file (its name, and its
 * thumbnail through ImagePicker's loader when one is set) in the ListView android.R.id.list.
 * A tap on a row answers resultCode 1004 (ImagePicker.RESULT_CODE_ITEMS) with an
 * ArrayList<ImageItem> holding that one image in extra "extra_result_items"; Back answers
 * RESULT_CANCELED. Its manifest entry is written by hand in the app's manifest.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    public static final String EXTRA_PATH = "path";
    private static final int REQUEST_CODE_TAKE = 1001;

    private final ArrayList<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_TAKE);
            return;
        }
        String path = getIntent().getStringExtra(EXTRA_PATH);
        collect(path == null ? null : new File(path));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collect(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setId(android.R.id.empty);
        empty.setText("没有图片");
        empty.setPadding(24, 24, 24, 24);
        root.addView(empty);
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return row(images.get(position));
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                answer(images.get(position));
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void collect(File file) {
        if (file == null || file.getName().startsWith(".")) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                collect(child);
            }
        } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)") && !images.contains(file)) {
            images.add(file);
        }
    }

    private View row(File file) {
        LinearLayout row = new LinearLayout(this);
        row.setPadding(24, 12, 24, 12);
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
            loader.displayImage(this, file.getAbsolutePath(), thumb, 160, 160);
        }
        TextView name = new TextView(this);
        name.setText(file.getName());
        name.setPadding(24, 0, 0, 0);
        row.addView(name);
        return row;
    }

    private void answer(File file) {
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = resultCode == RESULT_OK && data != null ? (Bitmap) data.getParcelableExtra("data") : null;
        if (requestCode == REQUEST_CODE_TAKE && photo != null) {
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
                answer(file);
                return;
            } catch (IOException e) {
                // no photo: answered as cancelled below
            }
        }
        finish();
    }
}
