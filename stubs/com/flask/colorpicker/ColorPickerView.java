// Stand-in for the flask colour picker (com.github.QuadFlask:colorpicker), which no registry here
// serves: only the wheel types that the builder takes.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }
}
