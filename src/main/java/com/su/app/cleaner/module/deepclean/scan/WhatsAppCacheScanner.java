/*
 * Builds the deep-clean result tree for a chat app's media on shared external storage and fills it
 * by listing fixed folders. loadGroups creates two groups: a safe-delete group holding a single
 * cache entry that is never scanned here, and a chat-files group with image, video, audio,
 * document and database entries, each split into received and sent lists. For each folder it calls
 * scanDirectory, which takes only the folder's direct files and hands each one to collectFile.
 * collectFile turns a file into an ImageInfo, appends it to the given list and adds to the entry's
 * count and byte total. The finished groups go to the callback and are also returned.
 */
package com.su.app.cleaner.module.deepclean.scan;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.ralrilor.app.cleaner.common.utils.CleanHelper;
import com.su.app.cleaner.R;
import com.su.app.cleaner.SuApplication;
import com.su.app.cleaner.bean.DeepCleanGroup;
import com.su.app.cleaner.bean.DeepCleanInfo;
import com.su.app.cleaner.bean.DeepCleanType;
import com.su.app.cleaner.bean.ImageInfo;
import com.su.app.cleaner.module.deepclean.DeepCleanTask;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WhatsAppCacheScanner extends DeepCleanTask {
    // 自增长id
    private volatile long imageCounter = 0L;

    public WhatsAppCacheScanner(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<DeepCleanGroup> loadGroups() {
        Context context = SuApplication.getContext();
        List<DeepCleanGroup> groupList = new ArrayList<>();

        // 保守清理
        DeepCleanGroup safeGroup = new DeepCleanGroup();
        groupList.add(safeGroup);
        safeGroup.name = context.getString(R.string.safe_delete);
        safeGroup.deepCleanInfoList = new ArrayList<>();

        // The cache entry starts at size 0 and gets no types or files from this scanner; no later
        // step adds to it.
        DeepCleanInfo cacheInfo = new DeepCleanInfo();
        cacheInfo.setJunkType("Cache");
        cacheInfo.setFileSize(0);
        cacheInfo.setName(context.getString(R.string.deepclean_type_caches));
        cacheInfo.setDes(context.getString(R.string.deepclean_caches_des));
        safeGroup.deepCleanInfoList.add(cacheInfo);

        // 聊天文件
        DeepCleanGroup chatFileGroup = new DeepCleanGroup();
        groupList.add(chatFileGroup);

        chatFileGroup.name = SuApplication.getContext().getString(R.string.chat_files);
        chatFileGroup.deepCleanInfoList = new ArrayList<>();
        // Every scan path below is this root plus a fixed relative folder. A folder that does not
        // exist reaches collectFile, which drops it, so the entry simply stays empty.
        String extroot = Environment.getExternalStorageDirectory().getAbsolutePath();

//-> 1-1. 图片
        DeepCleanInfo pic = new DeepCleanInfo();
        pic.setJunkType("Image");
        pic.setName(context.getString(R.string.deepclean_type_image));
        pic.setDes(context.getString(R.string.deepclean_manage_des, pic.getName()));
        chatFileGroup.deepCleanInfoList.add(pic);
        // Type lists and file lists are CopyOnWriteArrayList, so a reader iterating them works on
        // a snapshot while this method keeps appending.
        List<DeepCleanType> picTypeList = new CopyOnWriteArrayList<>();
        pic.setDeepCleanTypes(picTypeList);

        // 接收
        DeepCleanType recTypePic = new DeepCleanType();
        recTypePic.setName(context.getString(R.string.deepclean_type_receive));
        List<ImageInfo> recPicItemList = new CopyOnWriteArrayList<>();
        recTypePic.setJunkFiles(recPicItemList);
        picTypeList.add(recTypePic);

        // Only direct files of each folder are taken, so the Sent subfolder is skipped here and
        // its files land only in the sent list below. The received list gathers four folders, and
        // pic's count and size end up summing received and sent files.
        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Images", true, pic, recPicItemList);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Animated Gifs", true, pic, recPicItemList);

        scanDirectory(extroot + "/WhatsApp/Media/WallPaper", true, pic, recPicItemList);

        //WhatsApp头像
        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Profile Photos", true, pic, recPicItemList);


        // 发送
        DeepCleanType sentTypePic = new DeepCleanType();
        sentTypePic.setName(context.getString(R.string.deepclean_type_sent));
        List<ImageInfo> sentPicItemList = new CopyOnWriteArrayList<>();
        sentTypePic.setJunkFiles(sentPicItemList);
        picTypeList.add(sentTypePic);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Images/Sent", true, pic, sentPicItemList);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Animated Gifs/Sent", true, pic, sentPicItemList);

        Log.d("ScanDebug","接收图片个数 sentPicItemList.size = "+sentPicItemList.size());


//-> 1-3. 视频

        DeepCleanInfo video = new DeepCleanInfo();
        video.setJunkType("Video");
        video.setName(context.getString(R.string.deepclean_type_video));
        video.setDes(context.getString(R.string.deepclean_manage_des, video.getName()));
        chatFileGroup.deepCleanInfoList.add(video);
        List<DeepCleanType> videoTypeList = new CopyOnWriteArrayList<>();
        video.setDeepCleanTypes(videoTypeList);

        // 接收
        DeepCleanType recTypeVideo = new DeepCleanType();
        recTypeVideo.setName(context.getString(R.string.deepclean_type_receive));
        List<ImageInfo> recVideoItemList = new CopyOnWriteArrayList<>();
        recTypeVideo.setJunkFiles(recVideoItemList);
        videoTypeList.add(recTypeVideo);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Video", true, video, recVideoItemList);

        // 发送
        DeepCleanType sentTypeVideo = new DeepCleanType();
        sentTypeVideo.setName(context.getString(R.string.deepclean_type_sent));
        List<ImageInfo> sentVideoItemList = new CopyOnWriteArrayList<>();
        sentTypeVideo.setJunkFiles(sentVideoItemList);
        videoTypeList.add(sentTypeVideo);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Video/Sent", true, video, sentVideoItemList);

//-> 1-4. 音频
        DeepCleanInfo audio = new DeepCleanInfo();
        audio.setJunkType("Audio");
        audio.setName(context.getString(R.string.deepclean_type_aduio));
        audio.setDes(context.getString(R.string.deepclean_manage_des, audio.getName()));
        chatFileGroup.deepCleanInfoList.add(audio);
        List<DeepCleanType> audioTypeList = new CopyOnWriteArrayList<>();
        audio.setDeepCleanTypes(audioTypeList);
        // 接收
        DeepCleanType recTypeAudio = new DeepCleanType();
        recTypeAudio.setName(context.getString(R.string.deepclean_type_receive));
        List<ImageInfo> recAudioItemList = new CopyOnWriteArrayList<>();
        recTypeAudio.setJunkFiles(recAudioItemList);
        audioTypeList.add(recTypeAudio);
        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Audio", true, audio, recAudioItemList);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Voice Notes", true, audio, recAudioItemList);

        // 发送
        DeepCleanType sentTypeAudio = new DeepCleanType();
        sentTypeAudio.setName(context.getString(R.string.deepclean_type_sent));
        List<ImageInfo> sentAudioItemList = new CopyOnWriteArrayList<>();
        sentTypeAudio.setJunkFiles(sentAudioItemList);
        audioTypeList.add(sentTypeAudio);

        //发送语音
        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Audio/Sent", true, audio, sentAudioItemList);

        Log.d("ScanDebug","接收图片个数 sentVideoItemList.size = "+sentVideoItemList.size());



//-> 1-6. 其它文件
        DeepCleanInfo files = new DeepCleanInfo();
        files.setJunkType("Files");
        files.setName(context.getString(R.string.deepclean_type_files));
        files.setDes(context.getString(R.string.deepclean_manage_des, files.getName()));
        chatFileGroup.deepCleanInfoList.add(files);
        List<DeepCleanType> filesTypeList = new CopyOnWriteArrayList<>();
        files.setDeepCleanTypes(filesTypeList);

        // 接收
        DeepCleanType recTypeFiles = new DeepCleanType();
        recTypeFiles.setName(context.getString(R.string.deepclean_type_receive));
        List<ImageInfo> recFilesItemList = new CopyOnWriteArrayList<>();
        recTypeFiles.setJunkFiles(recFilesItemList);
        filesTypeList.add(recTypeFiles);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Documents", true, files, recFilesItemList);

        // 发送
        DeepCleanType sentTypeFiles = new DeepCleanType();
        sentTypeFiles.setName(context.getString(R.string.deepclean_type_sent));
        List<ImageInfo> sentFilesItemList = new CopyOnWriteArrayList<>();
        sentTypeFiles.setJunkFiles(sentFilesItemList);
        filesTypeList.add(sentTypeFiles);

        scanDirectory(extroot + "/WhatsApp/Media/WhatsApp Documents/Sent", true, files, sentFilesItemList);

//-> 2. 数据库
        DeepCleanInfo databases = new DeepCleanInfo();
        databases.setJunkType("DataBases");
        databases.setName(context.getString(R.string.deepclean_type_databases));
        databases.setDes(context.getString(R.string.deepclean_database_des));
        List<DeepCleanType> typeListDb = new CopyOnWriteArrayList<>();
        databases.setDeepCleanTypes(typeListDb);
        // 接收
        DeepCleanType recDb = new DeepCleanType();
        recDb.setName(context.getString(R.string.deepclean_type_receive));
        List<ImageInfo> recItemListDb = new CopyOnWriteArrayList<>();
        recDb.setJunkFiles(recItemListDb);
        typeListDb.add(recDb);

        // This is the only scan with needFilter false, so every direct file in the folder is
        // collected whatever its extension. This entry gets only a received type and no sent one.
        scanDirectory(extroot + "/WhatsApp/Databases", false, databases, recItemListDb);
        chatFileGroup.deepCleanInfoList.add(databases);


        // The callback runs synchronously on the calling thread before the return, with the same
        // list the caller gets. If the task was cancelled mid-scan, it still receives the partly
        // filled groups.
        if (callback != null) {
            callback.onGroupsLoaded(groupList);
        }
        return groupList;
    }



    // 只收集目录下一级的文件，needFilter 为 true 时按扩展名过滤
    private void scanDirectory(String path, boolean needFilter, DeepCleanInfo junkInfo,
                               List<ImageInfo> junkFileList) {
        // A path that is not a directory is passed to collectFile as a single file, which drops it
        // if it does not exist. listFiles returns null for a folder it cannot read, and that case
        // is skipped below.
        File fileFolder = new File(path);

        FileFilter fileFilter = new FileFilter() {
            private final List<String> extensions = Arrays.asList("jpeg", "jpg", "png", "bmp", "gif", "3gp", "mp4",
                    "mkv", "aac", "m4a", "amr", "mp3", "opus", "3gp", "doc", "docx",
                    "txt", "ppt", "xls", "xlsx", "pdf", "pptx");
            @Override
            public boolean accept(File file) {
                String filePath = file.getPath();
                // The suffix is everything after the last dot and is compared exactly against the
                // list. "/a/b.tar.mp4" yields "mp4" and is kept, while "photo.JPG" yields "JPG"
                // and is not. A file name without a dot leaves a slash in the suffix, so it never
                // matches.
                String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
                return extensions.contains(suffix);
            }
        };
        if (fileFolder == null) {
            return;
        }

        if (fileFolder.isDirectory()) {
            File[] fs = null;
            if (needFilter) {
                fs = fileFolder.listFiles(fileFilter);
            } else {
                fs = fileFolder.listFiles();
            }
            if (fs != null) {
                for (int i = 0; i < fs.length; i++) {
                    // Cancellation is checked before each file, so it stops this folder's loop at
                    // once. loadGroups still makes its later scanDirectory calls, and each of
                    // those returns at its first entry.
                    if (cancelled) {
                        return;
                    }
                    // Subfolders are skipped and never descended into.
                    if (!fs[i].isDirectory()) {
                        collectFile(fs[i], junkInfo, junkFileList);
                    }
                }
            }
        } else {
            collectFile(fileFolder, junkInfo, junkFileList);
        }
    }

    private void collectFile(File f, DeepCleanInfo junkInfo, List<ImageInfo> junkFileList) {
        // Guards the single-path branch of scanDirectory, where the path may be missing or may be
        // a directory.
        if (!f.exists() || f.isDirectory()) {
            return;
        }
        Log.d("ScanDebug","file.getPath() = "+f.getPath());
        ImageInfo fileInfo = new ImageInfo();
        String path = f.getPath();
        fileInfo.setImageID(++imageCounter);
        fileInfo.setImagePath(path);
        fileInfo.setCreateTime(f.lastModified());
        fileInfo.setFileName(f.getName());

        // The type is copied from the entry's junk type, for example "Image" for files counted
        // under pic, so each ImageInfo records which entry it belongs to.
        fileInfo.setFileType(junkInfo.getJunkType());
        // The size from CleanHelper is converted to a long and added both to this file and to the
        // entry's running byte total. For example, two files of 100 and 250 bytes raise the
        // entry's count by 2 and its size by 350.
        long fileSize = Long.valueOf(CleanHelper.getInstance().getFileSize(path));
        fileInfo.setImageSize(fileSize);
        junkInfo.setFileCnt(junkInfo.getFileCnt() + 1);
        junkInfo.setFileSize(junkInfo.getFileSize() + fileSize);
        junkFileList.add(fileInfo);

    }


}
