package com.sl.cbclient.activity;

public class UpLoadMemberImageActivity$UpLoadPhoto {
  public UpLoadMemberImageActivity$UpLoadPhoto(UpLoadMemberImageActivity activity) {
    this.activity = activity;
  }

  final UpLoadMemberImageActivity activity;

  Long id;
  String url;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
