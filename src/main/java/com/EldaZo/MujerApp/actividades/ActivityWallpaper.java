/*
 * Shows 25 drawables in a three-column grid and sets the tapped one as the wallpaper. The adapter
 * and the click listener both turn a position into a drawable id through image, so the cell and
 * the wallpaper always come from the same resource. The drawables are found by name at run time,
 * not through R.
 */
package com.EldaZo.MujerApp.actividades;

import android.app.WallpaperManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;

/** The app's images in a grid; a tap makes the image the device's wallpaper. */
public class ActivityWallpaper extends AppCompatActivity {
    /**
     * The number of cells; image maps positions 0..24 to compartir_1..compartir_25, so all of
     * these drawables must exist.
     */
    private static final int IMAGES = 25;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        setContentView(grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return IMAGES;
            }

            @Override
            public Object getItem(int position) {
                return image(position);
            }

            @Override
            public long getItemId(int position) {
                // The drawable id doubles as the item id, giving each image a stable, distinct id.
                return image(position);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells are reused; layout, scale and image are set again every time, so
                // no stale image stays on screen.
                ImageView view = convertView == null ? new ImageView(ActivityWallpaper.this) : (ImageView) convertView;
                // Full column width and a fixed height of 240 pixels, with CENTER_CROP filling the
                // cell.
                view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageResource(image(position));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    WallpaperManager.getInstance(ActivityWallpaper.this)
                            .setBitmap(BitmapFactory.decodeResource(getResources(), image(position)));
                    Toast.makeText(ActivityWallpaper.this, "Fondo de pantalla cambiado", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(ActivityWallpaper.this, "No se pudo cambiar el fondo de pantalla", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The drawable compartir_<position + 1>. */
    private int image(int position) {
        // getIdentifier returns 0 when no drawable has that name.
        return getResources().getIdentifier("compartir_" + (position + 1), "drawable", getPackageName());
    }
}
