/*
 * Singleton front end for the upload cache table held by UploadCacheDao. It saves, deletes and
 * lists cached uploads, and turns stored case and note JSON into display beans filled with the
 * current account's details. When it finds pending case or note entries, or saves a new entry, it
 * starts UploadCacheDateService. Change notices are wrapped in UploadCacheNotifier and handed to
 * LawyerApplication.post, which delivers them to CacheTypeCallback observers. One Gson and one
 * JsonParser are shared by all of the parsing methods.
 */
package com.alvatro.lawyer.manager;

import android.database.Observable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.ImageBean;
import com.alvatro.lawyer.bean.LawyerNoteItemBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean.CacheType;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.database.UploadCacheDao;
import com.alvatro.lawyer.callback.CacheTypeCallback;
import com.alvatro.lawyer.service.UploadCacheDateService;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class UploadCacheManager extends Observable<CacheTypeCallback> {
    private static volatile UploadCacheManager instance = null;

    public static UploadCacheManager getInstance() {
        if (instance == null) {
            // Locks on ImageManager.class, the same lock that the other managers' getInstance
            // methods take.
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new UploadCacheManager();
                }
            }
        }
        return instance;
    }

    protected final Gson gson = new Gson();
    protected final JsonParser jsonParser = new JsonParser();


    /**
     * All reads and writes of cached uploads go through this dao.
     */
    UploadCacheDao cacheStore = new UploadCacheDao();

    /**
     * Calls updateState with the id and type rather than deleting a row. A result of -1 is treated
     * as failure and posts no notice; any other value, including 0, posts a notice for
     * noteTypeStr.
     */
    public int deleteCacheByKeys(int cacheId, int cacheType, CacheType noteTypeStr) {
        int result = cacheStore.updateState(cacheId, cacheType);
        if (result != -1) {
            notifyCacheChanged(noteTypeStr);
        }
        return result;
    }

    /**
     * Same rule as above: any result other than -1 posts a change notice.
     */
    public int deleteCacheById(int cacheId, CacheType noteTypeStr) {
        int result = cacheStore.deleteById(cacheId);
        if (result != -1) {
            notifyCacheChanged(noteTypeStr);
        }
        return result;
    }

    /**
     * cacheType is empty string if you want to find all cacheTypes
     */
    public List<UpLoadCacheBean> getCachesByUrl(String cacheType) {
        return cacheStore.findByType(cacheType);
    }

    /**
     * Each cached entry's content must be a JSON object with a content object, parsed as the case
     * bean, and an images key. Cases whose lawyer code is blank, or differs from the current
     * account's code (ignoring case), are skipped. Malformed JSON, or a missing images key (which
     * gives null before isJsonArray), throws to the caller.
     */
    public List<CaseInfoBean> getCaseInfos(boolean isSuccessCase) {
        List<UpLoadCacheBean> caches = this.getCachesByUrl(CacheType.Case.getUrl());
        List<CaseInfoBean> caseCaches = new ArrayList<>();
        for (int j = 0; j < caches.size(); j++) {
            JsonElement jsonElement = jsonParser.parse(caches.get(j).getCacheContent());
            JsonElement ortd = jsonElement.getAsJsonObject().get("content");
            CaseInfoBean bean = gson.fromJson(ortd, CaseInfoBean.class);
            if (StringUtils.isBlank(bean.getLawyerCode()) || !bean.getLawyerCode().equalsIgnoreCase(AccountManager.getInstance().getAccount().getUser().getLawyerCode())) {
                continue;
            }
            JsonElement jsonElementImages = jsonElement.getAsJsonObject().get("images");
            if (jsonElementImages.isJsonArray()) {
                JsonArray ortdi = jsonElementImages.getAsJsonArray();
                List<String> imagesData = gson.fromJson(ortdi, new CaseImageListToken(this).getType());

                // An empty images array leaves the cover image and image list unset; otherwise the
                // first path becomes the cover.
                if (imagesData != null && imagesData.size() > 0) {
                    bean.setCaseImage(imagesData.get(0));
                    bean.setCacheImages(imagesData);
                }
            }
            // Entries that are not yet successful cases get an empty case id.
            if (!isSuccessCase) {
                bean.setCaseId("");
            }
            bean.setCacheState(caches.get(j).getState());
            bean.setCacheId(caches.get(j).get_id());
            bean.setLawyerHead(AccountManager.getInstance().getAccount().getUser().getHeadImage());
            bean.setLawyerName(AccountManager.getInstance().getAccount().getUser().getRealName());

            // Inserting at the front reverses the dao's order: rows A, B, C come back as C, B, A.
            caseCaches.add(0, bean);
        }
        // The upload service starts only when at least one case for this account was found.
        if (caseCaches.size() > 0) {
            UploadCacheDateService.startUploadService();
        }
        return caseCaches;
    }

    public void notifyCacheChanged(CacheType cacheType) {
        LawyerApplication.post(new UploadCacheNotifier(this, cacheType));
    }

    public void saveCache(UpLoadCacheBean cache) {
        // The service starts after every save, whatever the result of the save.
        cacheStore.save(cache);
        UploadCacheDateService.startUploadService();
    }

    public void restartUploadService() {
        // The empty string selects every cache type, so the service starts when any entry is
        // pending.
        List<UpLoadCacheBean> caches = getCachesByUrl("");
        if (caches.size() > 0) {
            UploadCacheDateService.startUploadService();
        }
    }

    public List<UpLoadCacheBean> getAllCaches() {
        return cacheStore.findAll();
    }

    /**
     * Unlike getCaseInfos, there is no lawyer-code filter: every cached note is shown with the
     * current account's head image, name and join flag. The content value must be a JSON
     * primitive, because getAsString throws on objects and arrays.
     */
    public List<LawyerNoteItemBean> getLawyerNoteItems() {
        List<UpLoadCacheBean> noteCaches = this.getCachesByUrl(CacheType.LawyerNote.getUrl());
        List<LawyerNoteItemBean> localNoteBeanList = new ArrayList<>();

        for (int i = 0; i < noteCaches.size(); i++) {
            LawyerNoteItemBean lawyerNoteItemBean = new LawyerNoteItemBean();
            JsonElement jsonElement = jsonParser.parse(noteCaches.get(i).getCacheContent());
            JsonElement contentElement = jsonElement.getAsJsonObject().get("content");
            lawyerNoteItemBean.setNoteContent(contentElement.getAsString());
            JsonElement jsonElementImages = jsonElement.getAsJsonObject().get("images");
            if (jsonElementImages.isJsonArray()) {
                JsonArray ortdi = jsonElementImages.getAsJsonArray();
                List<String> imagesData = gson.fromJson(ortdi, new NoteImageListToken(this).getType());
                // Each path is used as both the thumbnail and the full image URL. An empty array
                // gives an empty image list, while a non-array images value leaves the images
                // unset.
                if (imagesData != null) {
                    List<ImageBean> images = new ArrayList<>();
                    for (String url : imagesData) {
                        ImageBean imageBean = new ImageBean();
                        imageBean.setThumbnailView(url);
                        imageBean.setImageUrl(url);
                        images.add(imageBean);
                    }
                    lawyerNoteItemBean.setImages(images);
                }
            }
            lawyerNoteItemBean.setHeadImageView(AccountManager.getInstance().getAccount().getUser().getHeadImage());
            lawyerNoteItemBean.setRealName(AccountManager.getInstance().getAccount().getUser().getRealName());
            lawyerNoteItemBean.setIsJoinLawyer(AccountManager.getInstance().getAccount().getUser().getIsJoinLawyer());
            // Reverses the dao order, as in getCaseInfos.
            localNoteBeanList.add(0, lawyerNoteItemBean);
        }
        if (localNoteBeanList.size() > 0) {
            UploadCacheDateService.startUploadService();
        }
        return localNoteBeanList;
    }

    /**
     * Joins the non-blank case ids of this account's cached cases, with a semicolon after each
     * one: ids 12 and 34 give "12;34;", and no match gives an empty string. It neither reads
     * images nor starts the upload service.
     */
    public String getCaseIdsString() {
        List<UpLoadCacheBean> caches = this.getCachesByUrl(CacheType.Case.getUrl());
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < caches.size(); j++) {
            JsonElement jsonElement = jsonParser.parse(caches.get(j).getCacheContent());
            JsonElement ortd = jsonElement.getAsJsonObject().get("content");
            CaseInfoBean bean = gson.fromJson(ortd, CaseInfoBean.class);
            if (!StringUtils.isBlank(bean.getCaseId()) && !StringUtils.isBlank(bean.getLawyerCode()) && bean.getLawyerCode().equalsIgnoreCase(AccountManager.getInstance().getAccount().getUser().getLawyerCode())) {
                stringBuffer.append(bean.getCaseId() + ";");
            }
        }
        return stringBuffer.toString();
    }

    /** The observer list, for the notifier tasks of this package. */
    java.util.List<CacheTypeCallback> getObservers() {
        return mObservers;
    }
}
