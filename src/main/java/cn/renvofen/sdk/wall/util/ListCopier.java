/*
 * Copies DownloadTask items between linked lists: a first page of up to six, then further pages of
 * up to five that continue from the target's current size.
 */
package cn.renvofen.sdk.wall.util;

import cn.renvofen.sdk.wall.core.model.DownloadTask;

import java.util.LinkedList;

public class ListCopier {
  public static void appendFirstSix(LinkedList target, LinkedList src) {
    if (null == src) {
      return;
    }
    // With fewer than six items all are copied; src must hold only DownloadTask items or the cast
    // throws.
    if (src.size() >= 6) {
      for (int i = 0; i < 6; i++) {
        target.addLast((DownloadTask) (src.get(i)));
      }
    } else {
      for (int i = 0; i < src.size(); i++) {
        target.addLast((DownloadTask) (src.get(i)));
      }
    }
  }

  // appends up to five more items from src, continuing where target ends
  public static void appendNextBatch(LinkedList target, LinkedList src) {
    if (null == src) {
      return;
    }
    // The target's size is used as the next index into src, so target must mirror a prefix of src;
    // with target 6 and src 20, items 6 to 10 are added, with src 9 only items 6 to 8.
    if (src.size() > target.size() + 5) {
      int start = target.size();
      for (int i = target.size(); i < start + 5; i++) {
        target.addLast((DownloadTask) (src.get(i)));
      }
    } else {
      for (int i = target.size(); i < src.size(); i++) {
        target.addLast((DownloadTask) (src.get(i)));
      }
    }
  }
}
