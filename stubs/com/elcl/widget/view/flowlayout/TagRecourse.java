// Stand-in for the com.elcl base library, which no registry serves: the colours of a checked and
// an unchecked tag.
package com.elcl.widget.view.flowlayout;

public class TagRecourse {
    int colorPressed, colorUnPressed, colorTxtPressed, colorTxtUnPressed, strokeColorPressed, strokeColorUnPressed;

    public void setColorPressed(int color) {
        colorPressed = color;
    }

    public void setColorUnPressed(int color) {
        colorUnPressed = color;
    }

    public void setColorTxtPressed(int color) {
        colorTxtPressed = color;
    }

    public void setColorTxtUnPressed(int color) {
        colorTxtUnPressed = color;
    }

    public void setStrokeColorPressed(int color) {
        strokeColorPressed = color;
    }

    public void setStrokeColorUnPressed(int color) {
        strokeColorUnPressed = color;
    }
}
