/*
 * Holds everything one device entry carries as plain serializable data. That is an address and
 * model id, three int display settings (color, ui_style, template), and image, title, subtitle,
 * status and battery strings. It also holds the action, package, class and type strings of an
 * intent, one extra as key, type and value strings, and twenty free text slots. Instances come
 * either from the 38-argument constructor or from the nested Builder, whose chained setters fill
 * private fields and whose build() passes them on in the constructor's order. All fields are
 * public and mutable after construction, and toString prints every one of them across eight lines.
 */
package com.alvonor.smartconnect.iot.provider.bean;

import java.io.Serializable;

/**
 * Serialized with Java's default form; since no serialVersionUID is declared, the runtime derives
 * one from the class shape, so adding, removing or renaming a field stops older serialized copies
 * from loading.
 */
public class IotDevice implements Serializable {
    public String address;
    public String model_Id;
    /**
     * Stored exactly as given; Builder starts it at -1 rather than 0, while a direct constructor
     * call must supply a value.
     */
    public int color;
    /**
     * ui_style and template come out as 0 through Builder when their setters are never called.
     */
    public int ui_style;
    public int template;
    public String image;
    public String title;
    public String subTitle;
    public String status;
    public String battery_icon;
    public String battery_level;
    /**
     * The four intent_ strings and the three extra_ strings are only stored and printed in this
     * class; nothing here turns them into an Intent or checks that they agree with each other.
     */
    public String intent_type;
    public String intent_action;
    public String intent_package;
    public String intent_class;
    public String extra_type;
    public String extra_key;
    public String extra_value;
    /**
     * Twenty independent text slots with no fixed meaning in this class; any left unset through
     * Builder stay null and print as 'null' in toString.
     */
    public String text1;
    public String text2;
    public String text3;
    public String text4;
    public String text5;
    public String text6;
    public String text7;
    public String text8;
    public String text9;
    public String text10;
    public String text11;
    public String text12;
    public String text13;
    public String text14;
    public String text15;
    public String text16;
    public String text17;
    public String text18;
    public String text19;
    public String text20;

    /**
     * Positional and long: 35 of the 38 parameters are Strings in a fixed order, so swapping two
     * of them still compiles and silently stores values in the wrong fields; Builder.build()
     * depends on this exact order.
     */
    public IotDevice(String address, String model_Id, int color, int ui_style, int template, String image, String title, String subTitle, String status, String battery_icon, String battery_level, String intent_type, String intent_action, String intent_package, String intent_class, String extra_type, String extra_key, String extra_value, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, String text10, String text11, String text12, String text13, String text14, String text15, String text16, String text17, String text18, String text19, String text20) {
        // Each argument is stored as is, with no null check or validation, so null or empty values
        // pass straight through to the public fields.
        this.address = address;
        this.model_Id = model_Id;
        this.color = color;
        this.ui_style = ui_style;
        this.template = template;
        this.image = image;
        this.title = title;
        this.subTitle = subTitle;
        this.status = status;
        this.battery_icon = battery_icon;
        this.battery_level = battery_level;
        this.intent_type = intent_type;
        this.intent_action = intent_action;
        this.intent_package = intent_package;
        this.intent_class = intent_class;
        this.extra_type = extra_type;
        this.extra_key = extra_key;
        this.extra_value = extra_value;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
    }

    @Override
    public String toString() {
        // Every value, ints included, is wrapped in single quotes, and a null field appends the
        // text null; for example a Builder-made device with only address A set begins
        // IotDevice{address='A', model_Id='null', color='-1', ui_style='0'.
        StringBuilder sb = new StringBuilder("IotDevice{address='");
        sb.append(this.address);
        sb.append("', model_Id='");
        sb.append(this.model_Id);
        sb.append("', color='");
        sb.append(this.color);
        sb.append("', ui_style='");
        sb.append(this.ui_style);
        sb.append("', template='");
        sb.append(this.template);
        // A line break goes before the comma that starts each new group, so the output spans eight
        // lines: ids and ints, image through battery, intent parts, extra parts, then four lines
        // of five text slots each.
        sb.append("'\n, image='");
        sb.append(this.image);
        sb.append("', title='");
        sb.append(this.title);
        sb.append("', subTitle='");
        sb.append(this.subTitle);
        sb.append("', status='");
        sb.append(this.status);
        sb.append("', battery_icon='");
        sb.append(this.battery_icon);
        sb.append("', battery_level='");
        sb.append(this.battery_level);
        sb.append("'\n, intent_type='");
        sb.append(this.intent_type);
        sb.append("', intent_action='");
        sb.append(this.intent_action);
        sb.append("', intent_package='");
        sb.append(this.intent_package);
        sb.append("', intent_class='");
        sb.append(this.intent_class);
        sb.append("'\n, extra_type='");
        sb.append(this.extra_type);
        sb.append("', extra_key='");
        sb.append(this.extra_key);
        sb.append("', extra_value='");
        sb.append(this.extra_value);
        sb.append("'\n, text1='");
        sb.append(this.text1);
        sb.append("', text2='");
        sb.append(this.text2);
        sb.append("', text3='");
        sb.append(this.text3);
        sb.append("', text4='");
        sb.append(this.text4);
        sb.append("', text5='");
        sb.append(this.text5);
        sb.append("'\n, text6='");
        sb.append(this.text6);
        sb.append("', text7='");
        sb.append(this.text7);
        sb.append("', text8='");
        sb.append(this.text8);
        sb.append("', text9='");
        sb.append(this.text9);
        sb.append("', text10='");
        sb.append(this.text10);
        sb.append("'\n, text11='");
        sb.append(this.text11);
        sb.append("', text12='");
        sb.append(this.text12);
        sb.append("', text13='");
        sb.append(this.text13);
        sb.append("', text14='");
        sb.append(this.text14);
        sb.append("', text15='");
        sb.append(this.text15);
        sb.append("'\n, text16='");
        sb.append(this.text16);
        sb.append("', text17='");
        sb.append(this.text17);
        sb.append("', text18='");
        sb.append(this.text18);
        sb.append("', text19='");
        sb.append(this.text19);
        sb.append("', text20='");
        sb.append(this.text20);
        // The closing quote and brace end the last text slot; the whole string is rebuilt on every
        // call.
        sb.append("'}");
        return sb.toString();
    }

    /**
     * Collects values in private fields and copies them into a new IotDevice on build(); nothing
     * is validated, no field is required, every String starts null, and uiStyle and template start
     * at 0.
     */
    public static final class Builder {
        private String mAddress;
        private String mBatteryIcon;
        private String mBatteryLevel;
        private String mExtraKey;
        private String mExtraType;
        private String mExtraValue;
        private String mImage;
        private String mIntentAction;
        private String mIntentClass;
        private String mIntentPackage;
        private String mIntentType;
        private String mModelId;
        private String mStatus;
        private String mSubTitle;
        private int mTemplate;
        private String mText1;
        private String mText10;
        private String mText11;
        private String mText12;
        private String mText13;
        private String mText14;
        private String mText15;
        private String mText16;
        private String mText17;
        private String mText18;
        private String mText19;
        private String mText2;
        private String mText20;
        private String mText3;
        private String mText4;
        private String mText5;
        private String mText6;
        private String mText7;
        private String mText8;
        private String mText9;
        private String mTitle;
        private int mUiStyle;
        /**
         * The only field with a non-default start value, so a device built without setColor gets
         * color -1, unlike the 0 a plain Java int field would give.
         */
        private int mColor = -1;

        /**
         * May be called more than once; each call makes a separate IotDevice from the current
         * values, and later setter calls affect only devices built after them, because the values
         * are copied into the new object's fields.
         */
        public IotDevice build() {
            // Argument order must track the constructor's parameter list exactly, the Strings
            // especially, because the compiler cannot catch two swapped String arguments.
            return new IotDevice(mAddress, mModelId, mColor, mUiStyle, mTemplate, mImage, mTitle, mSubTitle, mStatus, mBatteryIcon, mBatteryLevel, mIntentType, mIntentAction, mIntentPackage, mIntentClass, mExtraType, mExtraKey, mExtraValue, mText1, mText2, mText3, mText4, mText5, mText6, mText7, mText8, mText9, mText10, mText11, mText12, mText13, mText14, mText15, mText16, mText17, mText18, mText19, mText20);
        }

        /**
         * Every setter stores its argument unchecked and returns this for chaining; calling one
         * twice keeps the last value, and passing null to a String setter puts that field back to
         * its start value.
         */
        public Builder setBatteryIcon(String batteryIcon) {
            mBatteryIcon = batteryIcon;
            return this;
        }

        public Builder setBatteryLevel(String batteryLevel) {
            mBatteryLevel = batteryLevel;
            return this;
        }

        public Builder setColor(int color) {
            mColor = color;
            return this;
        }

        /**
         * Named for the device but fills mAddress, which build() hands to the constructor's first
         * parameter, address.
         */
        public Builder setDeviceAddress(String address) {
            mAddress = address;
            return this;
        }

        public Builder setExtraKey(String extraKey) {
            mExtraKey = extraKey;
            return this;
        }

        public Builder setExtraType(String extraType) {
            mExtraType = extraType;
            return this;
        }

        public Builder setExtraValue(String extraValue) {
            mExtraValue = extraValue;
            return this;
        }

        public Builder setImage(String image) {
            mImage = image;
            return this;
        }

        public Builder setIntentAction(String intentAction) {
            mIntentAction = intentAction;
            return this;
        }

        public Builder setIntentClass(String intentClass) {
            mIntentClass = intentClass;
            return this;
        }

        public Builder setIntentPackage(String intentPackage) {
            mIntentPackage = intentPackage;
            return this;
        }

        public Builder setIntentType(String intentType) {
            mIntentType = intentType;
            return this;
        }

        public Builder setModelId(String modelId) {
            mModelId = modelId;
            return this;
        }

        public Builder setStatus(String status) {
            mStatus = status;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            mSubTitle = subTitle;
            return this;
        }

        public Builder setTemplate(int template) {
            mTemplate = template;
            return this;
        }

        /**
         * Text setters appear in string order (1, 10, 11 and so on, then 2, 20, 3), which has no
         * effect; each touches only its own slot.
         */
        public Builder setText1(String text) {
            mText1 = text;
            return this;
        }

        public Builder setText10(String text) {
            mText10 = text;
            return this;
        }

        public Builder setText11(String text) {
            mText11 = text;
            return this;
        }

        public Builder setText12(String text) {
            mText12 = text;
            return this;
        }

        public Builder setText13(String text) {
            mText13 = text;
            return this;
        }

        public Builder setText14(String text) {
            mText14 = text;
            return this;
        }

        public Builder setText15(String text) {
            mText15 = text;
            return this;
        }

        public Builder setText16(String text) {
            mText16 = text;
            return this;
        }

        public Builder setText17(String text) {
            mText17 = text;
            return this;
        }

        public Builder setText18(String text) {
            mText18 = text;
            return this;
        }

        public Builder setText19(String text) {
            mText19 = text;
            return this;
        }

        public Builder setText2(String text) {
            mText2 = text;
            return this;
        }

        public Builder setText20(String text) {
            mText20 = text;
            return this;
        }

        public Builder setText3(String text) {
            mText3 = text;
            return this;
        }

        public Builder setText4(String text) {
            mText4 = text;
            return this;
        }

        public Builder setText5(String text) {
            mText5 = text;
            return this;
        }

        public Builder setText6(String text) {
            mText6 = text;
            return this;
        }

        public Builder setText7(String text) {
            mText7 = text;
            return this;
        }

        public Builder setText8(String text) {
            mText8 = text;
            return this;
        }

        public Builder setText9(String text) {
            mText9 = text;
            return this;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        /**
         * Any int is accepted; what a ui_style value means is left to the code that reads the
         * device.
         */
        public Builder setUiStyle(int uiStyle) {
            mUiStyle = uiStyle;
            return this;
        }
    }
}
