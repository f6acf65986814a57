/*
 * Holds a picture's file name and raw bytes; getPicture returns the stored array itself.
 */
package academic.records;

public class ProfilePicture extends BaseEntity {
	
	
	private String PicFileName;
	private byte[] Picture;

	public ProfilePicture() {
		super();
	}

	public String getPicFileName() {
		return PicFileName;
	}
	public byte[] getPicture() {
		return Picture;
	}

}
