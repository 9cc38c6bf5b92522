/*
 * Loads images for ImageViews at a target size, checking the shared MemoryCache, then a DiskCache
 * file, then HTTP. display records the latest URL for each view and, on a memory miss, queues a
 * LoadImageTask on a 5-thread pool. The task calls getBitmap, caches the result, and posts a
 * BitmapDisplayer to the UI thread. Views get recycled in lists, so isViewReused is checked before
 * loading, after loading and before display, and a stale result is never shown.
 */
package com.lorritix.piano.transfer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.lorritix.piano.app.PianoApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings("unchecked")
public class ImageLoader {

    MemoryCache memoryCache=MemoryCache.getInstance();
    public DiskCache diskCache;
    /**
     * Maps each view to the last URL requested for it. Weak keys let discarded views drop out, and
     * synchronization is needed because pool threads read it.
     */
    private Map viewUrls=Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    /**
     * Target size in pixels, 90 by 90 unless setImageSize or setSizeFromResource changes it.
     */
    private int imageWidth=90;
    private int imageHeight=90;
    DisplayMetrics metrics=new DisplayMetrics();

	private ExecutorService executor;
	// set when the screen goes: loads still running then show nothing
	public boolean stopped;
    
    public ImageLoader(Context context){
    	this.diskCache = new DiskCache(context);
    	// At most five loads run at once; later requests queue. The cast below throws
    	// ClassCastException unless the context is an Activity.
    	executor = Executors.newFixedThreadPool(5);
    	((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }
    

    public void clearMemory(){
        memoryCache.clear();
    }
    
    public void setImageSize(int size){
    	imageWidth = size;
    	imageHeight = size;
    }
    /**
     * Decodes the drawable only to copy its pixel size, then recycles it.
     */
    public void setSizeFromResource(int resId){
		Bitmap bmp = BitmapFactory.decodeResource(PianoApp.resources, resId);
		imageWidth = bmp.getWidth();
		imageHeight = bmp.getHeight();
		if(!bmp.isRecycled()){
			bmp.recycle();
		}
    }
    
    /**
     * Drops the image from both caches, so the next display downloads it again.
     */
    public void remove(String url){
    	memoryCache.remove(url);
    	diskCache.getFile(url).delete();
    }

    public void display(String url, ImageView imageView) {
        // Recorded before the cache lookup, so any older load still running for this view is seen
        // as stale.
        viewUrls.put(imageView, url);
        Bitmap bitmap=memoryCache.get(url);
        if(bitmap!=null)
        	imageView.setImageBitmap(ImageScaler.scale(bitmap,imageWidth,imageHeight));
        else
            submitLoad(url, imageView);
    }
    
    private void submitLoad(String url,ImageView imageView){
    	ImageRequest p=new ImageRequest(this, url, imageView);
    	executor.submit(new LoadImageTask(this, p));
    }
    
    /**
     * Two-pass decode: the first pass reads only the dimensions and the second decodes with
     * subsampling. A missing cache file throws FileNotFoundException, which is caught and returned
     * as null; getBitmap relies on that null to detect a cache miss.
     */
    private Bitmap decodeFile(File f){
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inPreferredConfig = Bitmap.Config.ARGB_8888;
            o.inInputShareable = true;
            o.inPurgeable = true;
            FileInputStream stream1=new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            // Divides the longer side by its target. For example, 400x300 with a 90x90 target
            // gives 400/90 = 4, so the image decodes at about 100x75. Images within the target
            // decode at full size.
            if(width_tmp>imageWidth || height_tmp>imageHeight){
            	if(width_tmp > height_tmp){
            		scale = width_tmp / imageWidth;
            	}else{
            		scale = height_tmp / imageHeight;
            	}
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            o2.inPreferredConfig = Bitmap.Config.ARGB_8888;
            o2.inInputShareable = true;
            o2.inPurgeable = true;
            FileInputStream stream2=new FileInputStream(f);
            Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;
        } catch (Exception e) {}
        return null;
    }
	
    /**
     * Checks the disk cache first. On a miss it downloads into that same cache file and decodes
     * it, so later calls hit the disk. Any failure deletes the partial file and returns null.
     */
    public Bitmap getBitmap(String url){
        File f=diskCache.getFile(url);
        Bitmap bitmap=decodeFile(f);
        if(bitmap != null){
        	return ImageScaler.scale(bitmap,imageWidth,imageHeight);
        }
        try {
            Bitmap bmp=null;
            URL imageUrl=new URL(url);
            HttpURLConnection conn=(HttpURLConnection)imageUrl.openConnection();
            // 30-second limits for connecting and for each read.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            InputStream is=conn.getInputStream();
            OutputStream os=new FileOutputStream(f);
            copyStream(is, os);
            os.close();
            is.close();
            bmp = decodeFile(f);
            return ImageScaler.scale(bmp,imageWidth,imageHeight);
        } catch (Exception ex){
        	ex.printStackTrace();
        	f.delete();
        }
        return null;
    }
    
    /**
     * Copies in 1 KB chunks until read returns -1 and leaves closing both streams to the caller.
     * Any failure is rethrown as RuntimeException, which getBitmap's catch handles.
     */
    public static void copyStream(InputStream is, OutputStream os){
        final int buffer_size=1024;
        try {
            byte[] bytes=new byte[buffer_size];
            for(;;){
              int count=is.read(bytes, 0, buffer_size);
              if(count==-1)
                  break;
              os.write(bytes, 0, count);
            }
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }
    
    /**
     * True when the view has no recorded URL or has since been asked to show a different one.
     */
    boolean isViewReused(ImageRequest p){
        String tag=(String)viewUrls.get(p.imageView);
        if(tag==null || !tag.equals(p.url))
            return true;
        return false;
    }

}
