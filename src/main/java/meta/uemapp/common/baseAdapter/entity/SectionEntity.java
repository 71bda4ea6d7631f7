/*
 * Serializable list entry that is either a section header carrying K or an item carrying T.
 */
package meta.uemapp.common.baseAdapter.entity;

import java.io.Serializable;

public abstract class SectionEntity<T, K> implements Serializable {

  /**
   * is header or not
   */
  public boolean isHeader;

  /**
   * T is item type
   */
  public T data;

  public K header;

  public SectionEntity(boolean isHeader, K header) {
    this.isHeader = isHeader;
    this.header = header;
    data = null;
  }

  public void setData(T data) {
    this.data = data;
  }

  /**
   * Item constructor: the entry is never a header, and header stays null.
   */
  public SectionEntity(T t) {
    isHeader = false;
    this.header = null;
    this.data = t;
  }
}
