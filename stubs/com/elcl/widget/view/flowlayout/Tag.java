// Stand-in for the com.elcl base library, which no registry serves: one tag of a FlowLayout.
package com.elcl.widget.view.flowlayout;

public class Tag {
    private String title;
    private String out_id;
    private int tag_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOut_id(String out_id) {
        this.out_id = out_id;
    }

    public void setTag_id(int tag_id) {
        this.tag_id = tag_id;
    }
}
