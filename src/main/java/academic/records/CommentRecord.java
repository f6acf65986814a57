/*
 * Holds one comment id, fixed at construction, with no setter to change it.
 */
package academic.records;

public class CommentRecord extends BaseEntity {
    private int CommentId;
    public CommentRecord(int commentId) {
        this.CommentId=commentId;
    }

    public int getCommentId() {
        return CommentId;
    }
}
