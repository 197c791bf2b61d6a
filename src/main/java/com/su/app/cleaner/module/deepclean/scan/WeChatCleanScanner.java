/*
 * Builds the deep-clean result tree for one account folder on external storage and fills it by
 * walking subfolders of that account. loadGroups first picks the account directory with
 * findUserDir. It then creates an unscanned cache entry and a chat-files group with image, video,
 * audio and file entries, each holding one receive type whose list collects found files. Every
 * scan here passes useFilter false, so each regular file found is taken and the filter field plays
 * no part. addFile skips .nomedia markers, numbers files from a shared counter and sums their
 * sizes into the entry; the finished groups go to the callback when one is set and are also
 * returned.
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

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

public class WeChatCleanScanner extends DeepCleanTask implements Runnable {
    /**
     * The callback may be null; loadGroups checks it before notifying.
     */
    public WeChatCleanScanner(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<DeepCleanGroup> loadGroups() {
        Context context = SuApplication.getInstance();
        List<DeepCleanGroup> deepCleanGroup = new ArrayList<DeepCleanGroup>();

        //安全删除
        DeepCleanGroup group1 = new DeepCleanGroup();
        deepCleanGroup.add(group1);
        group1.name = context.getString(R.string.safe_delete);
        group1.deepCleanInfoList = new ArrayList<DeepCleanInfo>();
        //缓存文件类型
        DeepCleanInfo cacheInfo = new DeepCleanInfo();
        cacheInfo.setJunkType("Cache");
        // The cache entry gets no types or file list and keeps the zero size set here.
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
        String userDir = findUserDir(sdcardDir);

        DeepCleanInfo imageInfo = new DeepCleanInfo();
        imageInfo.setJunkType("Image");
        imageInfo.setName(context.getString(R.string.deepclean_type_image));
        imageInfo.setDes(context.getString(R.string.deepclean_manage_des, imageInfo.getName()));
        group2.deepCleanInfoList.add(imageInfo);

        CopyOnWriteArrayList<DeepCleanType> typeList = new CopyOnWriteArrayList<DeepCleanType>();
        imageInfo.setDeepCleanTypes(typeList);
        //接收
        DeepCleanType deepCleanChildType = new DeepCleanType();
        deepCleanChildType.setName(context.getString(R.string.deepclean_type_receive));
        // This list is registered on the type and also passed to the scans, so files found later
        // appear through the type.
        CopyOnWriteArrayList<ImageInfo> list = new CopyOnWriteArrayList<ImageInfo>();
        deepCleanChildType.setJunkFiles(list);
        typeList.add(deepCleanChildType);
        // image and image2 both recurse and feed the same list, so the image entry's size covers
        // both trees.
        scanDirectory(sdcardDir+"/tencent/MicroMsg/"+userDir+"/image",false,imageInfo,list,true);
        scanDirectory(sdcardDir+"/tencent/MicroMsg/"+userDir+"/image2",false,imageInfo,list,true);

        //视频
        DeepCleanInfo videoInfo = new DeepCleanInfo();
        videoInfo.setJunkType("Video");
        videoInfo.setName(context.getString(R.string.deepclean_type_video));
        videoInfo.setDes(context.getString(R.string.deepclean_manage_des, videoInfo.getName()));
        group2.deepCleanInfoList.add(videoInfo);
        typeList = new CopyOnWriteArrayList<DeepCleanType>();
        videoInfo.setDeepCleanTypes(typeList);
        //接收
        deepCleanChildType = new DeepCleanType();
        deepCleanChildType.setName(context.getString(R.string.deepclean_type_receive));
        // A fresh list for each entry keeps video results apart from the image results.
        list = new CopyOnWriteArrayList<ImageInfo>();
        deepCleanChildType.setJunkFiles(list);
        typeList.add(deepCleanChildType);
        scanDirectory(sdcardDir+"/tencent/MicroMsg/"+userDir+"/video",false,videoInfo,list,true);

        //音频
        DeepCleanInfo audioInfo = new DeepCleanInfo();
        audioInfo.setJunkType("Audio");
        audioInfo.setName(context.getString(R.string.deepclean_type_aduio));
        audioInfo.setDes(context.getString(R.string.deepclean_manage_des, audioInfo.getName()));
        group2.deepCleanInfoList.add(audioInfo);

        typeList = new CopyOnWriteArrayList<DeepCleanType>();
        audioInfo.setDeepCleanTypes(typeList);
        //接收
        deepCleanChildType = new DeepCleanType();
        deepCleanChildType.setName(context.getString(R.string.deepclean_type_receive));
        list = new CopyOnWriteArrayList<ImageInfo>();
        deepCleanChildType.setJunkFiles(list);
        typeList.add(deepCleanChildType);
        // Voice files come only from voice2, scanned recursively.
        scanDirectory(sdcardDir+"/tencent/MicroMsg/"+userDir+"/voice2",false,audioInfo,list,true);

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
        // attachment is the only walk with recursive false, so only files directly inside it are
        // counted and its subfolders are skipped.
        scanDirectory(sdcardDir+"/tencent/MicroMsg/"+userDir+"/attachment",false,fileInfo,list,false);

        // Notification follows all scans, so the receiver sees the final lists and totals.
        if (callback != null) {
            callback.onGroupsLoaded(deepCleanGroup);
        }
        return deepCleanGroup;
    }

    /**
     * The ID counter is shared by all entries and never reset, so IDs keep rising across repeated
     * loadGroups calls.
     */
    private volatile  long fileCounter = 0;

    /**
     * Walks dir and hands each regular file to addFile. Missing paths are ignored, and an
     * unreadable folder returns early because listFiles gives null. A path that is itself a file
     * is added directly, provided the filter accepts it when useFilter is true.
     */
    protected void scanDirectory(String dir, boolean useFilter, DeepCleanInfo info, List<ImageInfo> imageList, boolean recursive) {
        File workingDirectory = new File(dir);
        FileFilter filter = getFilter();
        File[] files;
        if(workingDirectory!=null&&workingDirectory.exists())
            if(workingDirectory.isDirectory()){
                if(useFilter){
                    files = workingDirectory.listFiles(filter);
                }else{
                    files = workingDirectory.listFiles();
                }
                // listFiles() returns null when the directory cannot be read
                if(files == null) return;

                for(int i = 0; i < files.length; i++) {
                    // cancelled, inherited from DeepCleanTask, is checked before each entry. A
                    // cancel ends this level, and each parent level stops at its next loop check.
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



    private void addFile(File file, DeepCleanInfo info, List<ImageInfo> imageList){
        if (file.isDirectory()) {
            return;
        }
        // .nomedia markers are rejected before the counter moves, so they take no ID and add no
        // size.
        if(".nomedia".equals(file.getName())){
            return;
        }
        // Files are numbered in scan order. For example, if image and image2 yield 4 files, the
        // first video file gets ID 5.
        fileCounter++;
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setImageID(fileCounter);
        String imagePath = file.getPath();
        imageInfo.setImagePath(imagePath);
        imageInfo.setCreateTime(file.lastModified());
        imageInfo.setFileName(file.getName());
        imageInfo.setFileType(info.getJunkType());
        long fileSize = Long.valueOf(CleanHelper.getInstance().getFileSize(imagePath));
        imageInfo.setImageSize(fileSize);
        // This is a running total per entry. For example, files of 1,000 and 500 bytes raise the
        // video entry from 0 to 1,500.
        info.setFileSize(info.getFileSize() + fileSize);
        imageList.add(imageInfo);
    }

    public FileFilter getFilter() {
        return filter;
    }

    public void setFilter(FileFilter filter) {
        this.filter = filter;
    }

    /**
     * Nothing in this class calls setFilter, so the field stays null unless outside code sets it.
     */
    private FileFilter filter = null;



    // Picks the 32-character account directory that holds the most entries
    private String findUserDir(String sdcardDir){
        // This value is returned as is when MicroMsg is missing, unreadable or has no qualifying
        // folder.
        String userDir = "";
        // With matches(), the whole name must be exactly 32 lowercase letters or digits; a longer
        // or uppercase name is rejected.
        Pattern userFilenamePattern = Pattern.compile("([0-9a-z]{32})");
        File workingDirectory = new File(sdcardDir+"/tencent/MicroMsg/");
        File[] files;
        if(workingDirectory!=null&&workingDirectory.exists()){
            files = workingDirectory.listFiles();
            if(files == null)
                return userDir;
            // Because count starts at 0, a matching folder that is empty or cannot be listed never
            // becomes the result.
            int count = 0;
            for(int i = 0; i < files.length; i++) {
                if(files[i] == null)
                    continue;
                if(userFilenamePattern.matcher(files[i].getName()).matches()){
                    File[] fileList = files[i].listFiles();
                    // A strict comparison keeps the earlier folder on a tie. If folder A has 3
                    // entries and B has 7, A is chosen first (count 3) and then replaced by B
                    // (count 7). With 5 entries each, whichever listFiles returned first is kept.
                    if(fileList != null && fileList.length>count){
                        count = fileList.length;
                        userDir = files[i].getName();
                    }
                }
            }
        }
        return userDir;
    }
}
