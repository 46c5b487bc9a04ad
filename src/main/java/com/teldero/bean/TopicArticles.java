/*
 * A serializable NewsEntity with no members of its own, used as TopicBean's article type.
 */
package com.teldero.bean;

import java.io.Serializable;

public class TopicArticles extends NewsEntity implements Serializable {
}
