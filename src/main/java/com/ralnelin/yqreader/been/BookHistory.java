/*
 * One reading-history record for a book: where reading stopped (chapter id and name, buffer
 * offsets, page position), when, how far, and cover and author data for display. Equality and
 * hashing look only at bookId, menuId, readTime and percent, so records that differ in any other
 * field still count as equal in sets and maps.
 */
package com.ralnelin.yqreader.been;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class BookHistory {
    public int bookId;
    public String bookName;
    public String imageUrl;
    public String authorName;
    public int menuId;
    public String menuName;
    public String readTime;
    public String readContent;//章节内容
    public String percent;
    public String ftypeName;
    public int bufBegin;
    public int bufEnd;
    public int wordsum;
    public int dependType;
    public int maxMenuId;
    public String nativeFilePath;
    public boolean isDelete;
    public int pagePos;

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (o.getClass() != getClass()) {
            return false;
        } else {
            // Comparing exact classes rather than using instanceof means a subclass instance never
            // equals a BookHistory, which keeps equals symmetric.
            BookHistory other = (BookHistory) o;
            return new EqualsBuilder()
                    .append(bookId, other.bookId)
                    .append(menuId, other.menuId)
                    .append(readTime, other.readTime)
                    .append(percent, other.percent)
                    .isEquals();
        }
    }

    /**
     * Built from the same four fields as equals, so equal records always hash alike; a field added
     * to one must be added to the other.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(bookId)
                .append(menuId)
                .append(readTime)
                .append(percent)
                .toHashCode();
    }

}
