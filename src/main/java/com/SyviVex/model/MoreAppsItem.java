/*
 * Carries one more-apps entry as five strings plus the raw icon bytes. Values come from the full
 * constructor or one setter per field, and the no-argument constructor leaves every field null.
 */
package com.SyviVex.model;

/**
 * Holder for one entry of the more-apps feed, with its icon's bytes.
 */
public class MoreAppsItem {

	private String id, title, desc, appLink, imageLink;
	/**
	 * The array is stored and handed back as the same reference, so a caller's changes to it show
	 * up in this item.
	 */
	private byte[] image;

	public MoreAppsItem() {

	}

	public MoreAppsItem(String id, String title, String desc, String appLink,
			String imageLink, byte[] image) {
		this.id = id;
		this.title = title;
		this.desc = desc;
		this.appLink = appLink;
		this.imageLink = imageLink;
		this.image = image;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return this.title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDesc() {
		return this.desc;
	}

	public void setAppLink(String appLink) {
		this.appLink = appLink;
	}

	public String getAppLink() {
		return this.appLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getImageLink() {
		return this.imageLink;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public byte[] getImage() {
		return this.image;
	}

	@Override
	public String toString() {
		// Only id, title and the app link appear; the description, image link and icon bytes are
		// left out.
		return "MoreApp [id=" + id + ", title=" + title + ", link=" + appLink + "]";
	}

}
