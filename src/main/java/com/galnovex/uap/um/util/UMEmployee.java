/*
 * Plain holder of the contact fields read by UMContactUtil.saveContactInfo. Every field starts
 * null, and null or empty fields are left out of the saved contact. mobile is saved as a mobile
 * number, officeTel as a work number, officeEmail as a work email and address as a work postal
 * address. orgName and jobName become the company and the title.
 */
package com.galnovex.uap.um.util;

/**
 * 要存入通讯录的联系人信息
 */
public class UMEmployee {
	private String employeeName;
	private String mobile;
	private String jobName;
	private String orgName;
	private String address;
	private String officeEmail;
	private String officeTel;

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getOfficeEmail() {
		return officeEmail;
	}

	public void setOfficeEmail(String officeEmail) {
		this.officeEmail = officeEmail;
	}

	public String getOfficeTel() {
		return officeTel;
	}

	public void setOfficeTel(String officeTel) {
		this.officeTel = officeTel;
	}
}
