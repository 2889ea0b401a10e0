<%@ page contentType="text/html;charset=UTF-8" session="false" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- start of every page of the web applications (HeadIncTag): title and links of the request's pageprops --%>
<html><head><meta charset="UTF-8"/>
<title><c:out value="${empty pageprops.title ? 'Entry & Repair' : pageprops.title}"/></title>
<c:forEach var="l" items="${pageprops.pageLinks}"><link rel="${l.rel}" type="${l.type}" href="${l.href}"<c:if test="${not empty l.media}"> media="${l.media}"</c:if>/>
</c:forEach></head>
<body>
<div class="banner">Entry &amp; Repair &mdash; <c:out value="${pageContext.request.remoteUser}"/>
 | <a href="/quemsg/queues/c">Queues</a></div>
