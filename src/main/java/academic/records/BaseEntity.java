/*
 * Holds four base values, baseCollegeId, baseCourseId, baseGroup and baseTermCode, that subclasses
 * inherit. Each setter stores one value and returns the same object, so calls can be chained.
 */
package academic.records;

import lombok.Getter;

@Getter
public class BaseEntity {
	private String baseCollegeId;
	private String baseCourseId;
	private String baseGroup;
	private int baseTermCode;

	public BaseEntity setBaseCollegeId(String baseCollegeId) {
		this.baseCollegeId = baseCollegeId;
		return this;
	}

	public BaseEntity setBaseCourseId(String baseCourseId) {
		this.baseCourseId = baseCourseId;
		return this;
	}

	public BaseEntity setBaseGroup(String baseGroup) {
		this.baseGroup = baseGroup;
		return this;
	}

	public BaseEntity setBaseTermCode(int baseTermCode) {
		this.baseTermCode = baseTermCode;
		return this;
	}
}
