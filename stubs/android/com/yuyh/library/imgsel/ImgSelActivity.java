/*
 * Stand-in for the yuyh image selector's ImgSelActivity (the library isn't served by any registry
 * reached here): a grid of the image files under the shared DCIM and Pictures folders, newest
 * first, shown through the config's loader, with a camera cell first when the config asks for one.
 * With multi select a tap marks or unmarks an image (up to the maximum) and the button returns the
 * marked ones; otherwise a tap returns that image. A photo taken returns at once. The paths go back
 * as a string list under INTENT_RESULT. Remembered choices are marked again on the next opening.
 */
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ImgSelActivity extends Activity {
	public static final String INTENT_RESULT = "result";
	private static final int REQUEST_CAMERA = 5;

	private static ImgSelConfig config;
	private static final ArrayList<String> remembered = new ArrayList<>();

	private final List<File> images = new ArrayList<>();
	private final ArrayList<String> chosen = new ArrayList<>();
	private Button submit;

	public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
		ImgSelActivity.config = config;
		activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= 21) getWindow().setStatusBarColor(config.statusBarColor);
		if (config.rememberSelected) chosen.addAll(remembered);
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		Collections.sort(images, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(config.titleBgColor);
		ImageView back = new ImageView(this);
		if (config.backResId != 0) back.setImageResource(config.backResId);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
		TextView title = new TextView(this);
		title.setText(config.title);
		title.setTextColor(config.titleColor);
		title.setTextSize(18);
		bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		submit = new Button(this);
		submit.setBackgroundColor(config.btnBgColor);
		submit.setTextColor(config.btnTextColor);
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith(chosen);
			}
		});
		submit.setVisibility(config.multiSelect ? View.VISIBLE : View.GONE);
		bar.addView(submit);
		root.addView(bar);

		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		final BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return images.size() + (config.needCamera ? 1 : 0);
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				FrameLayout cell = new FrameLayout(ImgSelActivity.this);
				cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(110)));
				if (config.needCamera && position == 0) {
					TextView camera = new TextView(ImgSelActivity.this);
					camera.setText("拍照");
					camera.setGravity(Gravity.CENTER);
					camera.setBackgroundColor(Color.DKGRAY);
					camera.setTextColor(Color.WHITE);
					cell.addView(camera);
					return cell;
				}
				String path = image(position).getAbsolutePath();
				ImageView image = new ImageView(ImgSelActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				config.loader.displayImage(ImgSelActivity.this, path, image);
				cell.addView(image);
				if (chosen.contains(path)) {
					TextView check = new TextView(ImgSelActivity.this);
					check.setText("✓");
					check.setTextColor(Color.WHITE);
					check.setBackgroundColor(0x88000000);
					check.setGravity(Gravity.CENTER);
					cell.addView(check);
				}
				return cell;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (config.needCamera && position == 0) {
					// No output file goes with this intent, so Android hands back only a small
					// thumbnail bitmap under "data", and that thumbnail is what gets saved as the
					// photo. The image selector itself has the camera write the full-size photo to
					// a file.
					startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
					return;
				}
				String path = image(position).getAbsolutePath();
				if (!config.multiSelect) {
					finishWith(new ArrayList<>(Arrays.asList(path)));
				} else if (chosen.contains(path)) {
					chosen.remove(path);
				} else if (chosen.size() >= config.maxNum) {
					Toast.makeText(ImgSelActivity.this, "最多选择" + config.maxNum + "张图片", Toast.LENGTH_SHORT).show();
				} else {
					chosen.add(path);
				}
				adapter.notifyDataSetChanged();
				showCount();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		showCount();
	}

	private File image(int position) {
		return images.get(position - (config.needCamera ? 1 : 0));
	}

	private void showCount() {
		submit.setText("确定(" + chosen.size() + "/" + config.maxNum + ")");
	}

	private void collect(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File file : files) {
			String name = file.getName().toLowerCase(Locale.ROOT);
			if (file.isDirectory()) collect(file);
			else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".webp")) images.add(file);
		}
	}

	private void finishWith(ArrayList<String> paths) {
		remembered.clear();
		if (config.rememberSelected) remembered.addAll(paths);
		setResult(RESULT_OK, new Intent().putStringArrayListExtra(INTENT_RESULT, paths));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle extras = data == null ? null : data.getExtras();
		Object thumbnail = extras == null ? null : extras.get("data");
		if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || !(thumbnail instanceof Bitmap)) return;
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File photo = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(photo);
			((Bitmap) thumbnail).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			Toast.makeText(this, "照片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		finishWith(new ArrayList<>(Arrays.asList(photo.getAbsolutePath())));
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
