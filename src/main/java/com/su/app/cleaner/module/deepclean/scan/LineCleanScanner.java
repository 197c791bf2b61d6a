/*
 * Builds the deep-clean result tree for one app's data folder on external storage, then fills it
 * by walking that app's storage folders. loadGroups creates two groups: a cache entry whose size
 * starts at zero and is never scanned here, and a chat-files group with image, audio and file
 * entries. Each of those entries holds one receive type whose list collects the files found.
 * Before each walk it calls setFilter, and scanDirectory reads that shared field, so a filter
 * governs every scan until the next setFilter call. addFile turns each accepted file into an
 * ImageInfo, numbers it from a running counter and adds its size to the owning entry; the finished
 * groups go to the callback and are also returned.
 */
package com.su.app.cleaner.module.deepclean.scan;

import android.content.Context;
import android.os.Environment;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.bean.DeepCleanType;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;
import com.su.app.cleaner.module.deepclean.DeepCleanTask.ResultCallback;
import com.su.app.cleaner.module.deepclean.ExtensionFileFilter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class LineCleanScanner extends DeepCleanTask implements Runnable {
    // Accepts files whose name is only a (signed) number; directories always pass
    protected final FileFilter numericNameFilter = new FileFilter() {
        // Anchored at both ends with matches(), so the whole name must be an optional sign
        // followed by digits: "12345" passes, "12345.jpg" does not.
        private final Pattern imageFilenamePattern = Pattern.compile("^[-\\+]?[\\d]*$");
        public boolean accept(File file) {
            // Directories are accepted so that listFiles keeps subfolders and the recursive walk
            // can still reach numerically named files nested below them.
            if (file != null && file.isFile()) {
                String filename = file.getName();
                return imageFilenamePattern.matcher(filename).matches();
            } else return true;
        }
    };
    protected final FileFilter imageFilter =new ExtensionFileFilter(Arrays.asList("jpeg", "jpg", "png", "bmp", "gif"));
    protected final FileFilter documentFilter =new ExtensionFileFilter(Arrays.asList("doc", "docx", "txt","ppt","xls","xlsx","pdf","pptx","thumb","zip"));
    protected final FileFilter videoFilter =new ExtensionFileFilter(Arrays.asList("mp4", "mkv","aac","m4a"));
    protected final FileFilter audioFilter =new ExtensionFileFilter(Arrays.asList("3gp", "mp3","amr", "opus","aac"));
    protected final FileFilter databaseFilter = new ExtensionFileFilter(Arrays.asList("db"));

    /**
     * The callback may be null; loadGroups checks it before notifying.
     */
    public LineCleanScanner(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<DeepCleanGroup> loadGroups() {
        // The application instance is used here only to resolve string resources.
        Context context = SuApplication.getInstance();
        List<DeepCleanGroup> deepCleanGroup = new ArrayList<DeepCleanGroup>();

        //安全删除
        DeepCleanGroup group1 = new DeepCleanGroup();
        deepCleanGroup.add(group1);
        group1.name = context.getString(R.string.safe_delete);
        group1.deepCleanInfoList = new ArrayList<DeepCleanInfo>();
        //缓存文件类型
        DeepCleanInfo cacheInfo = new DeepCleanInfo();
        // The cache entry gets no types and no file list, so its size stays at the zero set here;
        // no scan in this method adds to it.
        cacheInfo.setJunkType("Cache");
        cacheInfo.setFileSize(0);
        cacheInfo.setName(context.getString(R.string.deepclean_type_caches));
        cacheInfo.setDes(context.getString(R.string.deepclean_caches_des));
        group1.deepCleanInfoList.add(cacheInfo);

        //需要手动管理
        DeepCleanGroup group2 = new DeepCleanGroup();
        deepCleanGroup.add(group2);
        group2.name = SuApplication.getInstance().getString(R.string.chat_files);
        group2.deepCleanInfoList = new ArrayList<DeepCleanInfo>();
        String sdcardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        //图片
        DeepCleanInfo imageInfo = new DeepCleanInfo();
        imageInfo.setJunkType("Image");
        imageInfo.setName(context.getString(R.string.deepclean_type_image));
        // The description is formatted with the entry's display name, so setName must run before
        // this line.
        imageInfo.setDes(context.getString(R.string.deepclean_manage_des, imageInfo.getName()));
        group2.deepCleanInfoList.add(imageInfo);

        // The same list object is registered on the type and then passed to scanDirectory, so
        // files added during the scan show up through the type without any copy step.
        CopyOnWriteArrayList<DeepCleanType> typeList = new CopyOnWriteArrayList<DeepCleanType>();
        imageInfo.setDeepCleanTypes(typeList);
        //接收
        DeepCleanType deepCleanChildType = new DeepCleanType();
        deepCleanChildType.setName(context.getString(R.string.deepclean_type_receive));
        CopyOnWriteArrayList<ImageInfo> list = new CopyOnWriteArrayList<ImageInfo>();
        deepCleanChildType.setJunkFiles(list);
        typeList.add(deepCleanChildType);
        // The mo folder is walked twice into the same list: first keeping files named only by
        // digits, then files with image extensions. Because the filter is a field and not a
        // parameter, each setFilter must come before the scans it is meant to govern.
        setFilter(numericNameFilter);
        scanDirectory(sdcardDir+"/Android/data/jp.naver.line.android/storage/mo/",true,imageInfo,list,true);
        setFilter(imageFilter);
        scanDirectory(sdcardDir+"/Android/data/jp.naver.line.android/storage/mo/",true,imageInfo,list,true);
        // No setFilter call precedes this walk, so toyboximg is scanned with the imageFilter set
        // above.
        scanDirectory(sdcardDir+"/Android/data/jp.naver.line.android/storage/toyboximg/",true,imageInfo,list,true);

        //音频
        DeepCleanInfo audioInfo = new DeepCleanInfo();
        audioInfo.setJunkType("Audio");
        audioInfo.setName(context.getString(R.string.deepclean_type_aduio));
        audioInfo.setDes(context.getString(R.string.deepclean_manage_des, audioInfo.getName()));
        group2.deepCleanInfoList.add(audioInfo);

        // Fresh type and file lists for each entry keep audio results out of the image entry's
        // list.
        typeList = new CopyOnWriteArrayList<DeepCleanType>();
        audioInfo.setDeepCleanTypes(typeList);
        //接收
        deepCleanChildType = new DeepCleanType();
        deepCleanChildType.setName(context.getString(R.string.deepclean_type_receive));
        list = new CopyOnWriteArrayList<ImageInfo>();
        deepCleanChildType.setJunkFiles(list);
        typeList.add(deepCleanChildType);
        // Audio files are read from the same mo folder as the images, separated only by the
        // extension filter.
        setFilter(audioFilter);
        scanDirectory(sdcardDir+"/Android/data/jp.naver.line.android/storage/mo/",true,audioInfo,list,true);


        //文件
        DeepCleanInfo fileInfo = new DeepCleanInfo();

        fileInfo.setJunkType("Files");
        fileInfo.setName(context.getString(R.string.deepclean_type_files));
        fileInfo.setDes(context.getString(R.string.deepclean_manage_des, fileInfo.getName()));
        group2.deepCleanInfoList.add(fileInfo);
        typeList = new CopyOnWriteArrayList<DeepCleanType>();
        fileInfo.setDeepCleanTypes(typeList);
        //接收
        deepCleanChildType = new DeepCleanType();
        deepCleanChildType.setName(context.getString(R.string.deepclean_type_receive));
        list = new CopyOnWriteArrayList<ImageInfo>();
        deepCleanChildType.setJunkFiles(list);
        typeList.add(deepCleanChildType);
        setFilter(documentFilter);
        scanDirectory(sdcardDir+"/Android/data/jp.naver.line.android/storage/mo/",true,fileInfo,list,true);

        // Notification happens after all scans finish, so the receiver sees the final sizes and
        // lists.
        if (callback != null) {
            callback.onGroupsLoaded(deepCleanGroup);
        }
        return deepCleanGroup;
    }



    public FileFilter getFilter() {
        return filter;
    }

    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    /**
     * Shared between setFilter and scanDirectory; it stays null until loadGroups first sets it.
     */
    private FileFilter filter = null;


    /**
     * Walks dir, hands each regular file to addFile and adds its size to info. With useFilter
     * true, listFiles(filter) drops every entry the filter rejects, subfolders included, so
     * recursion only enters folders the filter accepts. A missing path is ignored. A path that
     * names a plain file is added directly; with useFilter it is added only if a non-null filter
     * accepts it.
     */
    protected void scanDirectory(String dir, boolean useFilter, DeepCleanInfo info, List<ImageInfo> imageList, boolean recursive) {
        File workingDirectory = new File(dir);
        FileFilter filter = getFilter();
        File[] files;
        if(workingDirectory!=null&&workingDirectory.exists())
            if(workingDirectory.isDirectory()){
                if(useFilter){
                    // A null filter makes listFiles return every entry, the same as the unfiltered
                    // call.
                    files = workingDirectory.listFiles(filter);
                }else{
                    files = workingDirectory.listFiles();
                }
                // listFiles() returns null when the directory cannot be read
                if(files == null) return;

                for(int i = 0; i < files.length; i++) {
                    // cancelled, inherited from DeepCleanTask, is checked before each entry. A
                    // cancel ends the current level, and each parent level returns at its next
                    // loop check.
                    if(cancelled)return;
                    if(files[i].isDirectory()) {
                        if(recursive) {
                            scanDirectory(files[i].getPath(), useFilter, info,  imageList, recursive);
                        }
                    }
                    else {
                        addFile(files[i],info,imageList);
                    }
                }


            }else{
                if(useFilter){
                    if(filter!=null&&filter.accept(workingDirectory)){
                        addFile(workingDirectory,info,imageList);
                    }
                }else{
                    addFile(workingDirectory,info,imageList);
                }
            }
    }

    /**
     * IDs come from this counter, which is never reset, so repeated loadGroups calls keep counting
     * upward.
     */
    private  volatile  long index = 0;

    private void addFile(File file, DeepCleanInfo info, List<ImageInfo> imageList){
        if (file.isDirectory()) {
            return;
        }
        // The counter is shared across all entries. If the image scans add 3 files, they get IDs 1
        // to 3, and the first audio file gets 4.
        index++;
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setImageID(index);
        String imagePath = file.getPath();
        imageInfo.setCreateTime(file.lastModified());
        imageInfo.setFileName(file.getName());
        imageInfo.setImagePath(imagePath);
        imageInfo.setFileType(info.getJunkType());
        long fileSize = Long.valueOf(CleanHelper.getInstance().getFileSize(imagePath));
        imageInfo.setImageSize(fileSize);
        // Adds to whatever the entry already holds. For example, an entry at 0 that receives files
        // of 100 and 250 bytes ends at 350.
        info.setFileSize(info.getFileSize() + fileSize);
        imageList.add(imageInfo);
    }


    public String getLabel() {
        return "LineScan";
    }

    /**
     * This is the same package whose Android/data folder loadGroups scans.
     */
    public String getPackageName() {
        return "jp.naver.line.android";
    }


}
