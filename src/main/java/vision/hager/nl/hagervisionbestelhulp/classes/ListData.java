package vision.hager.nl.hagervisionbestelhulp.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LISTDATA
 *
 *  Simpele list data die gebruikt wordt voor de meeste ListAdapters
 *
 *
 */
public class ListData implements Parcelable {
    /**
     * All fields are boxed and start as null; which ones are set depends on the constructor used.
     */
    private Integer Id;
    private Integer Image;
    private String Title;
    private String Description;
    private String ImageUrl;
    private String Count;
    private Boolean Disabled;
    private Boolean Completed;

    /**
     * Constructor van listdata
     */
    public ListData(int image, String title, String description, String imageUrl, Integer id) {
        setImage(image);
        // setId takes an int, so a null id here throws on unboxing.
        setId(id);
        setTitle(title);
        setDescription(description);
        setImageUrl(imageUrl);
        setCount("");
    }

    /**
     * Constructor van listdata
     */
    public ListData(int image, String title, String description, String imageUrl) {
        setImage(image);
        setTitle(title);
        setDescription(description);
        setImageUrl(imageUrl);
        setCount("");
    }

    /**
     * Constructor van listdata
     */
    public ListData(int image, String title, String description) {
        setImage(image);
        setTitle(title);
        setDescription(description);
        setImageUrl("");
        setCount("");
    }

    /**
     * Constructor van listdata
     */
    public ListData(int image, String title, String description, Boolean disabled, Boolean completed) {
        setImage(image);
        setTitle(title);
        setDescription(description);
        setImageUrl("");
        setCount("");
        // Only this constructor sets disabled and completed, which FilterListAdapter unboxes.
        setDisabled(disabled);
        setCompleted(completed);
    }

    /**
     * Constructor van listdata
     */
    public ListData(int image, String title, String description, String imageUrl, String count) {
        setImage(image);
        setTitle(title);
        setDescription(description);
        setImageUrl(imageUrl);
        setCount(count);
    }
    /**
     * Constructor van listdata
     */
    public ListData(int image, String title, String description, String imageUrl, String count, Integer id) {
        setImage(image);
        setId(id);
        setTitle(title);
        setDescription(description);
        setImageUrl(imageUrl);
        setCount(count);
    }
    /**
     * simpele setters+getters
     */
    public void setImage(int image) {
        Image = image;
    }
    public void setTitle(String title) {
        Title = title;
    }
    public void setDescription(String description) {
        Description = description;
    }
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
    public void setId(int id) {
        Id = id;
    }
    public void setCount(String count) {
        Count = count;
    }
    public void setDisabled(Boolean disable) {
        Disabled = disable;
    }
    public void setCompleted(Boolean completed) {
        Completed = completed;
    }

    public Integer getImage() {
        return Image;
    }
    public String getTitle() {
        return Title;
    }
    public String getDescription() {
        return Description;
    }
    public String getImageUrl() {
        return ImageUrl;
    }
    public Integer getId() {
        return Id;
    }
    public String getCount() {
        return Count;
    }
    public Boolean getDisabled() {
        return Disabled;
    }
    public Boolean getCompleted() {
        return Completed;
    }

    /**
     * paracable, maakt het mogelijk om listdata in een bundle te doen
     */
    public int describeContents() {
        return 0;
    }
    /**
     * Empty instance with every field null.
     */
    public ListData() {
    }
    /**
     * writeInt unboxes Image, so it must be set before parcelling; Id is written as a value, so
     * the null of the constructors without an id comes back as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Image);
        dest.writeValue(Id);
        dest.writeString(Title);
        dest.writeString(Description);
        dest.writeString(ImageUrl);
        dest.writeString(Count);
        // Null flags are written as 0 and so come back as false.
        dest.writeByte((byte) (Disabled != null && Disabled ? 1 : 0));
        dest.writeByte((byte) (Completed != null && Completed ? 1 : 0));
    }

    /**
     * paracable, maakt het mogelijk om listdata in een bundle te doen
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public ListData createFromParcel(Parcel in) {
            return new ListData(in);
        }

        public ListData[] newArray(int size) {
            return new ListData[size];
        }
    };
    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    private ListData(Parcel in) {
        Image = in.readInt();
        Id = (Integer) in.readValue(Integer.class.getClassLoader());
        Title = in.readString();
        Description = in.readString();
        ImageUrl = in.readString();
        Count = in.readString();
        Disabled  = in.readByte() != 0;
        Completed  = in.readByte() != 0;
    }
}
