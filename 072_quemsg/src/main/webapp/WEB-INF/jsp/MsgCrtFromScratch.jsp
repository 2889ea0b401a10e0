<%@ page contentType="text/html;charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><%@ taglib prefix="dnq" uri="/WEB-INF/dnq.tld" %>
<%-- create a message from scratch: domain, sender, definition set, message type (MessageCreateServlet: mcstate, mcaction) --%>
<h1>Create a message in <c:out value="${mcstate.queue.ID.toStringID()}"/></h1>
<p><a href="${dnq:mcLinkViaTemplates(mcaction)}">From a template</a> | <a href="${dnq:mcLinkChangeQueue(mcaction)}">Refresh</a></p>
<h2>Message domain</h2><ul>
<c:forEach var="d" items="${mcstate.messageDomainList}"><li><a href="${dnq:mcLinkSelectMsgDomain(mcaction, d)}"<c:if test="${dnq:isSelectedMessageDomain(mcstate, d)}"> class="selected"</c:if>><c:out value="${d.ID.name}"/></a></li></c:forEach></ul>
<c:if test="${not empty mcstate.senderList}"><h2>Sender</h2><ul>
<c:forEach var="s" items="${mcstate.senderList}"><li><a href="${dnq:mcLinkSelectSender(mcaction, s.key)}"<c:if test="${dnq:isSelectedSender(mcstate, s)}"> class="selected"</c:if>><c:out value="${s.value}"/></a></li></c:forEach></ul></c:if>
<c:if test="${not empty mcstate.messageDefSetList}"><h2>Message definition set</h2><ul>
<c:forEach var="ds" items="${mcstate.messageDefSetList}"><li><a href="${dnq:mcLinkSelectMsgDefSet(mcaction, ds)}"<c:if test="${dnq:isSelectedMessageDefSet(mcstate, ds)}"> class="selected"</c:if>><c:out value="${ds.ID.name}"/></a></li></c:forEach></ul></c:if>
<c:if test="${not empty mcstate.catalog}"><h2>Message type</h2><ul>
<c:forEach var="app" items="${mcstate.catalog.applicationList}"><c:forEach var="cat" items="${app.categoryList}"><c:forEach var="mt" items="${cat.messageTypeList}">
<li><a href="${dnq:mcLinkSelectMessageType(mcaction, mt)}"><c:out value="${dnq:entryTitle(mt, pageContext.request.locale)}"/></a></li></c:forEach></c:forEach></c:forEach></ul></c:if>
