/*
 * Single-method callback that receives a SwipeMenu through create.
 */
package software.alsanex.variety.view.slidedelete;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
