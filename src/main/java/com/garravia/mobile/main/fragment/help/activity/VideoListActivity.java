/*
 * Lists the videos in the shared media store that are longer than 0 and at most 60 seconds,
 * showing a thumbnail, title, size and duration for each. Tapping a row puts the file path in the
 * launching intent as "path", returns it with result code 102 and closes the screen. Tapping a
 * thumbnail opens the file in any app that handles video. initView must run before initData,
 * because initData sets the adapter on mListView, and the adapter and the row click handler share
 * the same vList.
 */
package com.garravia.mobile.main.fragment.help.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garravia.mobile.R;
import com.garravia.mobile.main.bean.VideoInfo;

import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {

	ListView mListView;
	/**
	 * The same list object is handed to the adapter, so a row position indexes both the displayed
	 * item and the path returned by ItemClick.
	 */
	ArrayList<VideoInfo> vList;
	/**
	 * The caller's own intent is reused as the result, so any extras it carried come back together
	 * with "path".
	 */
	private Intent lastIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist_activity);
		initView();
		initData();
		lastIntent = getIntent();
		mListView.setOnItemClickListener(new ItemClick());
	}

	void initView() {
		mListView = (ListView) findViewById(R.id.listview);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoListActivity.this.finish();
			}
		});
	}

	class VideoListAdapter extends BaseAdapter {

		/**
		 * The adapter keeps its own reference, set through setVideoList. Changing the list does
		 * not redraw the rows unless the adapter is notified.
		 */
		private LayoutInflater inflater;
		private ArrayList<VideoInfo> vList;

		public VideoListAdapter(Context context, ArrayList<VideoInfo> list) {
			inflater = LayoutInflater.from(context);
			setVideoList(list);
		}

		public void setVideoList(ArrayList<VideoInfo> vList) {
			this.vList = vList;
		}

		@Override
		public int getCount() {
			// One row for each filtered video. An empty list gives an empty ListView.
			return vList.size();
		}

		@Override
		public Object getItem(int position) {
			return vList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// The row is inflated with no parent, so layout params from the item's root are
				// not applied.
				convertView = inflater.inflate(R.layout.item_video_list, null);
				holder.vImage = (ImageView) convertView.findViewById(R.id.video_img);
				holder.vTitle = (TextView) convertView.findViewById(R.id.video_title);
				holder.vSize = (TextView) convertView.findViewById(R.id.video_size);
				holder.vTime = (TextView) convertView.findViewById(R.id.video_time);
				convertView.setTag(holder);
			} else {
				// A recycled row reuses its holder. The listener below is set again every time, so
				// a thumbnail tap always uses this row's position, not the earlier one.
				holder = (ViewHolder) convertView.getTag();
			}
			holder.vImage.setImageBitmap(vList.get(position).getB());
			holder.vTitle.setText(vList.get(position).getTitle());
			holder.vSize.setText(vList.get(position).getSize());
			holder.vTime.setText(vList.get(position).getTime());
			holder.vImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + vList.get(position).getFilePath()), "video/*");
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView vImage;
			TextView vTitle, vSize, vTime;
		}
	}

	private void initData() {
		vList = new ArrayList<VideoInfo>();
		String[] mediaColumns = new String[]{MediaStore.Video.Media.DATA,
				MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
				MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.SIZE};
		// No selection and no sort order are given, so every video row comes back in the
		// provider's default order.
		Cursor cursor = getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumns, null, null,
				null);
		// moveToFirst returns false when there are no rows, and then the list stays empty.
		if (cursor.moveToFirst()) {
			do {
				// duration标识媒体的总播放时长
				int duration = cursor.getInt(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
				// Duration is in milliseconds. For example 60000 is kept, while 60001 and 0 are
				// both skipped.
				if (duration <= 1000 * 60 && duration > 0) {
					VideoInfo vFile = new VideoInfo();
					vFile.setFilePath(cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
					vFile.setMimeType(cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)));
					vFile.setTitle(cursor.getString(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE)));
					vFile.setTime(getStandardTime(cursor.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))));
					vFile.setSize(convertFileSize(cursor.getLong(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE))));
					int media_id = cursor.getInt(cursor
							.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
					// Options passed to the thumbnail decoder: full 32-bit ARGB with no dithering.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inDither = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					// Each MICRO_KIND thumbnail is fetched here during onCreate and kept in its
					// VideoInfo, so every bitmap stays in memory for the life of the list.
					vFile.setB(MediaStore.Video.Thumbnails
							.getThumbnail(getContentResolver(), media_id, MediaStore.Video.Thumbnails.MICRO_KIND,
									options));
					vList.add(vFile);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();
		VideoListAdapter vAdapter = new VideoListAdapter(this, vList);
		mListView.setAdapter(vAdapter);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			// i is the row position, which matches the vList index because the ListView has no
			// header rows.
			String path = vList.get(i).getFilePath();
			lastIntent.putExtra("path", path);
			// The caller has to check for 102 rather than RESULT_OK to read "path". The back
			// button closes the screen with no result set.
			VideoListActivity.this.setResult(102, lastIntent);
			VideoListActivity.this.finish();
		}
	}

	/**
	 * 根据指定的毫秒数返回对应的分秒
	 *
	 * @param millisecond 毫秒数
	 * @return 返回mm:ss形式的时间
	 */
	public static String getStandardTime(long millisecond) {
		// Minutes are not capped at 59. For example 3725000 ms becomes 3725 seconds, which is 62
		// minutes and 5 seconds, giving "62:05". Rounding can carry over into the next minute:
		// 59600 ms rounds to 60 seconds and gives "01:00".
		StringBuffer sb = new StringBuffer();
		// 转换为秒
		long second = Math.round((float) millisecond / 1000);
		// 分
		long minute = second / 60;
		// 保存秒后剩下的秒数

		second = second % 60;
		// The total is rounded to whole seconds, then split. For example, 75400 ms gives
		// round(75.4) = 75 seconds, which is "01:15".
		if (minute < 10) {
			sb.append("" + "0");
		}
		sb.append(minute + ":");

		if (second < 10) {
			sb.append("0");
		}
		sb.append(second);
		return sb.toString();
	}

	/**
	 * 根据指定的字节数返回可读的文件大小
	 *
	 * @param fileS 字节数
	 * @return 返回如"1.5 MB"形式的大小
	 */
	public static String convertFileSize(long fileS) {// 转换文件大小
		// Units step up at 1024 bytes, 1024 KB and 1024 MB. One decimal is kept unless the value
		// is over 100 in MB or KB. For example 1572864 bytes gives "1.5 MB", 157286400 gives "150
		// MB" and 1023 gives "1023 B". String.format uses the default locale, so the decimal mark
		// may be a comma.
		if (fileS >= 1024 * 1024 * 1024) {
			return String.format("%.1f GB", (float) fileS / (1024 * 1024 * 1024));
		} else if (fileS >= 1024 * 1024) {
			float size = (float) fileS / (1024 * 1024);
			return String.format(size > 100 ? "%.0f MB" : "%.1f MB", size);
		} else if (fileS >= 1024) {
			float size = (float) fileS / 1024;
			return String.format(size > 100 ? "%.0f KB" : "%.1f KB", size);
		} else {
			return String.format("%d B", fileS);
		}
	}

}
