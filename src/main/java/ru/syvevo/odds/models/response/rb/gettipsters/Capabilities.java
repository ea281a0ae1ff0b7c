package ru.syvevo.odds.models.response.rb.gettipsters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Permission flags of a tipster, one Boolean for each key. Any flag can be null when the reply
 * omits its key, and unboxing it straight into a boolean then throws.
 */
public class Capabilities {

    @Expose
    @SerializedName("delete_posts")
    private Boolean deletePosts;

    @Expose
    @SerializedName("edit_posts")
    private Boolean editPosts;
    /**
     * read has no default, so an absent key gives null rather than false.
     */
    @Expose
    @SerializedName("read")
    private Boolean read;
    /**
     * rb_member is also parsed into ExtraCapabilities. The two fields are filled separately from
     * their own keys, so they can differ.
     */
    @Expose
    @SerializedName("rb_member")
    private Boolean rbMember;

    @Expose
    @SerializedName("edit_published_posts")
    private Boolean editPublishedPosts;

    @Expose
    @SerializedName("upload_files")
    private Boolean uploadFiles;

    @Expose
    @SerializedName("publish_posts")
    private Boolean publishPosts;

    @Expose
    @SerializedName("delete_published_posts")
    private Boolean deletePublishedPosts;

    /**
     *
     * @return
     *     Разрешение на редактирование опубликованых записей
     */
    public Boolean getEditPublishedPosts() {
        return editPublishedPosts;
    }

    /**
     *
     * @param editPublishedPosts
     *     Разрешение на редактирование опубликованых записей
     */
    public void setEditPublishedPosts(Boolean editPublishedPosts) {
        this.editPublishedPosts = editPublishedPosts;
    }

    /**
     *
     * @return
     *     Разрешение на загрузку файлов
     */
    public Boolean getUploadFiles() {
        return uploadFiles;
    }

    /**
     *
     * @param uploadFiles
     *     Разрешение на загрузку файлов
     */
    public void setUploadFiles(Boolean uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    /**
     *
     * @return
     *     Разрешение на публикацию записи
     */
    public Boolean getPublishPosts() {
        return publishPosts;
    }

    /**
     *
     * @param publishPosts
     *     Разрешение на публикацию записи
     */
    public void setPublishPosts(Boolean publishPosts) {
        this.publishPosts = publishPosts;
    }

    /**
     *
     * @return
     *     Разрешение на удаление опубликованых записей
     */
    public Boolean getDeletePublishedPosts() {
        return deletePublishedPosts;
    }

    /**
     *
     * @param deletePublishedPosts
     *     Разрешение на удаление опубликованых записей
     */
    public void setDeletePublishedPosts(Boolean deletePublishedPosts) {
        this.deletePublishedPosts = deletePublishedPosts;
    }

    /**
     * 
     * @return
     *     Разрешение на редактирование записей
     */
    public Boolean getEditPosts() {
        return editPosts;
    }

    /**
     * 
     * @param editPosts
     *     Разрешение на редактирование записей
     */
    public void setEditPosts(Boolean editPosts) {
        this.editPosts = editPosts;
    }

    /**
     * 
     * @return
     *     Разрешение на удаление записей
     */
    public Boolean getDeletePosts() {
        return deletePosts;
    }

    /**
     * 
     * @param deletePosts
     *     Разрешение на удаление записей
     */
    public void setDeletePosts(Boolean deletePosts) {
        this.deletePosts = deletePosts;
    }

    /**
     * 
     * @return
     *     Разрешение на чтение записей
     */
    public Boolean getRead() {
        return read;
    }

    /**
     * 
     * @param read
     *     Разрешение на чтение записей
     */
    public void setRead(Boolean read) {
        this.read = read;
    }

    /**
     * Returns null, not false, when the key is missing.
     */
    public Boolean getRbMember() {
        return rbMember;
    }

    public void setRbMember(Boolean rbMember) {
        this.rbMember = rbMember;
    }

}
